/*
 * Android build glue for Maven, run by exec-maven-plugin as a Java single-file program
 * (Java 17, no compile step):
 *
 *   java tools/AarTool.java classes <aar-list> <out-dir>
 *       Unpacks classes.jar and libs/*.jar of every AAR in <aar-list> (paths separated by
 *       the platform path separator, as written by dependency:build-classpath) into <out-dir>.
 *
 *   java tools/AarTool.java res key=value...
 *       Compiles app + AAR resources with Debian's aapt (v1) against framework-res.apk
 *       (API 29) plus a generated "framework delta" (public resources of the android-all
 *       jar's API level that API 29 lacks, e.g. android:attr/lStar, with their real ids),
 *       generates a full R.java for the app package and extraPackages, a library R for every
 *       AAR package from that AAR's R.txt (ids from the app's R.txt, as AGP does), writes the
 *       resource APK and Robolectric's com/android/tools/test_config.properties.
 *       AAR res dirs qualified -vNN above android-all's API level are skipped.
 *       keys: aars, work, res (app res dirs, path-separated), manifest, framework,
 *             androidAll, rOut, apk, extraPackages (':'-separated), testConfig, aapt, assets
 *
 * App and AAR res are sanitized for aapt v1 (AARs are built with aapt2):
 *   <macro> definitions are expanded and removed; <id name=x/> becomes <item type="id">;
 *   format= is dropped from <attr name="android:..."> redeclarations; <dimen>NN%</dimen>
 *   becomes a fraction item; "@id/x" in non-values XML becomes "@+id/x".
 */
import java.io.*;
import java.lang.reflect.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AarTool {
  public static void main(String[] args) throws Exception {
    switch (args[0]) {
      case "classes" -> classes(Paths.get(args[1]), Paths.get(args[2]));
      case "res" -> {
        Map<String, String> o = new HashMap<>();
        for (int i = 1; i < args.length; i++) { int e = args[i].indexOf('='); o.put(args[i].substring(0, e), args[i].substring(e + 1)); }
        res(o);
      }
      default -> throw new IllegalArgumentException(args[0]);
    }
  }

  static List<Path> readList(Path f) throws IOException {
    String s = Files.readString(f).trim();
    if (s.isEmpty()) return List.of();
    return Arrays.stream(s.split(Pattern.quote(File.pathSeparator) + "|\n"))
        .map(String::trim).filter(x -> x.endsWith(".aar")).map(Paths::get).toList();
  }

  // ------------------------------------------------------------------ classes
  static void classes(Path list, Path out) throws Exception {
    List<Path> aars = readList(list);
    Path stamp = out.resolve("META-INF/aar-classes.stamp");
    String key = hash("v2" + aars.toString() + aars.stream().map(p -> p.toFile().length() + "").collect(Collectors.joining()));
    if (Files.exists(stamp) && Files.readString(stamp).equals(key)) { System.out.println("[aar] classes up to date"); return; }
    deleteTree(out); // the list changed: start over, so that removed AARs leave no classes behind
    int files = 0;
    for (Path aar : aars) {
      try (ZipFile z = new ZipFile(aar.toFile())) {
        for (ZipEntry e : Collections.list(z.entries())) {
          String n = e.getName();
          if (!(n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar")))) continue;
          try (ZipInputStream jar = new ZipInputStream(z.getInputStream(e))) {
            for (ZipEntry c; (c = jar.getNextEntry()) != null; ) {
              if (c.isDirectory() || c.getName().equals("META-INF/MANIFEST.MF") || c.getName().endsWith("module-info.class")) continue;
              Path t = out.resolve(c.getName()).normalize();
              if (!t.startsWith(out)) continue;
              // two AARs may name their Kotlin module file alike (androidx core, material-dialogs core):
              // keep both, or the top-level functions of one (bundleOf ...) are not found
              if (c.getName().endsWith(".kotlin_module") && Files.exists(t))
                t = t.resolveSibling(aar.getFileName().toString().replace(".aar", "") + "-" + t.getFileName());
              Files.createDirectories(t.getParent());
              Files.copy(jar, t, StandardCopyOption.REPLACE_EXISTING);
              files++;
            }
          }
        }
      }
    }
    Files.createDirectories(stamp.getParent());
    Files.writeString(stamp, key);
    System.out.println("[aar] unpacked " + files + " files from " + aars.size() + " AARs into " + out);
  }

  // ------------------------------------------------------------------ res
  static void res(Map<String, String> o) throws Exception {
    List<Path> aars = readList(Paths.get(o.get("aars")));
    Path work = Paths.get(o.get("work"));
    List<Path> appRes = Arrays.stream(o.get("res").split(File.pathSeparator)).map(Paths::get).filter(Files::isDirectory).toList();
    Path manifest = Paths.get(o.get("manifest"));
    Path framework = Paths.get(o.get("framework"));
    Path androidAll = Paths.get(o.get("androidAll"));
    Path rOut = Paths.get(o.get("rOut"));
    Path apk = Paths.get(o.get("apk"));
    Path testConfig = Paths.get(o.get("testConfig"));
    String aapt = o.getOrDefault("aapt", "aapt");
    List<String> extra = new ArrayList<>(Arrays.stream(o.getOrDefault("extraPackages", "").split(":")).filter(s -> !s.isBlank()).toList());

    if (!Files.exists(framework)) fail("missing " + framework + ": apt-get install -y aapt android-framework-res");

    // up-to-date check over every input
    StringBuilder in = new StringBuilder(String.join("|", new TreeMap<>(o).toString()));
    for (Path a : aars) in.append(a).append(a.toFile().length());
    for (Path r : appRes) try (Stream<Path> w = Files.walk(r)) { w.sorted().forEach(p -> in.append(p).append(p.toFile().lastModified())); }
    Path assets = o.containsKey("assets") ? Paths.get(o.get("assets")) : null;
    if (assets != null && Files.isDirectory(assets)) try (Stream<Path> w = Files.walk(assets)) { w.sorted().forEach(p -> in.append(p).append(p.toFile().lastModified())); }
    in.append(manifest.toFile().lastModified()).append(toolStamp());
    String key = hash(in.toString());
    Path stamp = work.resolve("res.stamp");
    if (Files.exists(stamp) && Files.readString(stamp).equals(key) && Files.exists(apk) && Files.exists(testConfig)) {
      System.out.println("[aar] resources up to date");
      return;
    }

    // 1. unpack res/ + manifest of each AAR, in dependency order (first wins in aapt)
    // resources for API levels above android-all's can never be selected at run time; they
    // may name framework resources that neither framework-res.apk nor the delta has
    int maxApi = androidAllApi(androidAll), dropped = 0;
    Path raw = work.resolve("aar-raw"), clean = work.resolve("aar-res");
    deleteTree(raw); deleteTree(clean);
    List<String> names = new ArrayList<>();
    Map<String, Set<String>> libSymbols = new LinkedHashMap<>(); // AAR package -> "type/name" keys of its R.txt
    int idx = 0;
    for (Path aar : aars) {
      String name = String.format("%03d-%s", idx++, aar.getFileName().toString().replaceAll("\\.aar$", ""));
      Path dir = raw.resolve(name);
      boolean hasRes = false;
      String pkg = null;
      String rTxt = null;
      try (ZipFile z = new ZipFile(aar.toFile())) {
        for (ZipEntry e : Collections.list(z.entries())) {
          String n = e.getName();
          if (e.isDirectory()) continue;
          if (n.startsWith("res/") && apiOf(n) > maxApi) { dropped++; continue; }
          if (n.startsWith("res/")) {
            Path t = dir.resolve(n).normalize();
            Files.createDirectories(t.getParent());
            try (InputStream is = z.getInputStream(e)) { Files.copy(is, t); }
            hasRes = true;
          } else if (n.equals("R.txt")) {
            rTxt = new String(z.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
          } else if (n.equals("AndroidManifest.xml")) {
            String m = new String(z.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
            Matcher pm = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(m);
            if (pm.find()) pkg = pm.group(1);
          }
        }
      }
      if (hasRes) names.add(name);
      if (pkg != null && (hasRes || (rTxt != null && !rTxt.isBlank())))
        libSymbols.computeIfAbsent(pkg, k -> new LinkedHashSet<>()).addAll(rTxt == null ? Set.of("*") : symbolKeys(rTxt));
    }

    if (dropped > 0) System.out.println("[aar] skipped " + dropped + " AAR res files for API > " + maxApi);

    // 2. sanitize for aapt v1
    Map<String, String> macros = new HashMap<>();
    for (Path r : Stream.concat(names.stream().map(raw::resolve), appRes.stream()).toList()) {
      try (Stream<Path> w = Files.walk(r)) {
        for (Path p : w.filter(p -> p.toString().endsWith(".xml") && p.getParent().getFileName().toString().startsWith("values")).toList()) {
          Matcher m = Pattern.compile("(?s)<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>").matcher(Files.readString(p));
          while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
      }
    }
    for (String n : names) {
      Path src = raw.resolve(n);
      try (Stream<Path> w = Files.walk(src)) {
        for (Path p : w.filter(Files::isRegularFile).toList()) {
          Path t = clean.resolve(n).resolve(src.relativize(p));
          Files.createDirectories(t.getParent());
          if (p.toString().endsWith(".xml")) Files.writeString(t, sanitize(Files.readString(p), macros,
              p.getParent().getFileName().toString().startsWith("values")));
          else Files.copy(p, t);
        }
      }
    }

    // app res: same treatment (layouts written for aapt2 may use forward @id/ references)
    List<Path> appClean = new ArrayList<>();
    for (int i = 0; i < appRes.size(); i++) {
      Path src = appRes.get(i), dst = work.resolve("app-res-" + i);
      deleteTree(dst);
      try (Stream<Path> w = Files.walk(src)) {
        for (Path p : w.filter(Files::isRegularFile).toList()) {
          Path t = dst.resolve(src.relativize(p));
          Files.createDirectories(t.getParent());
          if (p.toString().endsWith(".xml")) Files.writeString(t, sanitize(Files.readString(p), macros,
              p.getParent().getFileName().toString().startsWith("values")));
          else Files.copy(p, t);
        }
      }
      appClean.add(dst);
    }

    // 3. framework delta for resources newer than framework-res.apk
    Path delta = frameworkDelta(work, framework, androidAll, aapt);

    // 4. aapt
    String appPkg = manifestPackage(manifest);
    deleteTree(rOut);
    Files.createDirectories(rOut);
    Files.createDirectories(apk.getParent());
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
        "--no-version-vectors", "-M", manifest.toString(), "-I", framework.toString(), "-I", delta.toString()));
    for (Path r : appClean) { cmd.add("-S"); cmd.add(r.toString()); }
    for (String n : names) { cmd.add("-S"); cmd.add(clean.resolve(n).resolve("res").toString()); }
    cmd.addAll(List.of("-J", rOut.toString(), "-F", apk.toString(), "--output-text-symbols", work.toString()));
    if (!extra.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", extra)); }
    if (assets != null && Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
    long t0 = System.currentTimeMillis();
    int rc = run(cmd, work.resolve("aapt.log"));
    if (rc != 0) fail("aapt failed (" + rc + "), see " + work.resolve("aapt.log"));
    // the app's permission names are its own source (com/renvivo/parents/Manifest.java)
    Files.deleteIfExists(rOut.resolve(appPkg.replace('.', '/')).resolve("Manifest.java"));
    // library R classes, as AGP does: each AAR package gets the symbols of its own R.txt,
    // with the final ids of the app's R.txt (a full R per library would be ~45k lines each)
    int libs = libraryRClasses(work.resolve("R.txt"), libSymbols, rOut, appPkg, extra);
    System.out.println("[aar] aapt: " + (appClean.size() + names.size()) + " res dirs, full R for " + appPkg
        + (extra.isEmpty() ? "" : " + " + extra) + ", library R for " + libs + " packages, "
        + (System.currentTimeMillis() - t0) + " ms -> " + apk);

    // 5. Robolectric binary-resources config
    Files.createDirectories(testConfig.getParent());
    Properties tc = new Properties();
    tc.setProperty("android_merged_manifest", manifest.toAbsolutePath().toString());
    tc.setProperty("android_resource_apk", apk.toAbsolutePath().toString());
    tc.setProperty("android_custom_package", appPkg);
    try (Writer w = Files.newBufferedWriter(testConfig)) { tc.store(w, "written by tools/AarTool.java"); }
    Files.writeString(stamp, key);
  }

  /** Keys "type/name" of the symbols in an R.txt ("int attr foo 0x7f..", "int[] styleable Bar { .. }"). */
  static Set<String> symbolKeys(String rTxt) {
    Set<String> keys = new LinkedHashSet<>();
    for (String l : rTxt.split("\n")) {
      String[] w = l.trim().split("\\s+");
      if (w.length >= 3) keys.add(w[1] + "/" + w[2]);
    }
    return keys;
  }

  static int libraryRClasses(Path appRTxt, Map<String, Set<String>> libSymbols, Path rOut, String appPkg,
                             List<String> fullRPackages) throws IOException {
    // type -> name -> (javaType, value)
    Map<String, Map<String, String[]>> table = new TreeMap<>();
    for (String l : Files.readAllLines(appRTxt)) {
      String[] w = l.trim().split("\\s+", 4);
      if (w.length < 4) continue;
      table.computeIfAbsent(w[1], k -> new LinkedHashMap<>()).put(w[2], new String[]{w[0], w[3]});
    }
    int n = 0, missing = 0;
    for (Map.Entry<String, Set<String>> lib : libSymbols.entrySet()) {
      String pkg = lib.getKey();
      if (pkg.equals(appPkg) || fullRPackages.contains(pkg)) continue;
      boolean all = lib.getValue().contains("*");
      StringBuilder sb = new StringBuilder("/* generated by tools/AarTool.java from R.txt */\npackage ").append(pkg)
          .append(";\n\npublic final class R {\n  private R() {}\n");
      for (Map.Entry<String, Map<String, String[]>> t : table.entrySet()) {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String[]> e : t.getValue().entrySet()) {
          if (!all && !lib.getValue().contains(t.getKey() + "/" + e.getKey())) continue;
          String[] v = e.getValue();
          body.append("    public static final ").append(v[0]).append(' ').append(e.getKey()).append(" = ")
              .append(v[0].equals("int[]") ? v[1].replace("{", "new int[] {") : v[1]).append(";\n");
        }
        if (body.length() > 0)
          sb.append("  public static final class ").append(t.getKey()).append(" {\n    private ").append(t.getKey())
            .append("() {}\n").append(body).append("  }\n");
      }
      for (String k : lib.getValue()) {
        if (k.equals("*")) continue;
        String[] tn = k.split("/", 2);
        if (!table.getOrDefault(tn[0], Map.of()).containsKey(tn[1])) missing++;
      }
      sb.append("}\n");
      Path f = rOut.resolve(pkg.replace('.', '/')).resolve("R.java");
      Files.createDirectories(f.getParent());
      Files.writeString(f, sb);
      n++;
    }
    if (missing > 0) System.out.println("[aar] WARNING " + missing + " library R.txt symbols not in the app's R.txt");
    return n;
  }

  static String sanitize(String s, Map<String, String> macros, boolean values) {
    if (values) {
      s = s.replaceAll("(?s)<macro\\s+name=\"[^\"]+\"\\s*>.*?</macro>\\s*", "");
      s = s.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
      s = s.replaceAll("<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"\\s*/>", "<attr name=\"$1\"/>");
      s = s.replaceAll("<dimen\\s+name=\"([^\"]+)\">\\s*(-?[0-9.]+%p?)\\s*</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
    } else {
      s = s.replace("\"@id/", "\"@+id/");
    }
    for (int i = 0; i < 5 && s.contains("@macro/"); i++) {
      Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(s);
      StringBuilder sb = new StringBuilder();
      while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
      m.appendTail(sb);
      s = sb.toString();
    }
    return s;
  }

  /** An "android" package (id 0x01, built with aapt -x) holding the public resources that the
   *  android-all jar's API level has and framework-res.apk lacks, at their real ids, with
   *  placeholder values. aapt merges it with framework-res.apk when both are passed with -I. */
  static Path frameworkDelta(Path work, Path framework, Path androidAll, String aapt) throws Exception {
    Path out = work.resolve("framework-delta-" + androidAll.getFileName().toString().replace(".jar", "") + ".apk");
    if (Files.exists(out)) return out;
    // names in framework-res.apk
    Path dump = work.resolve("framework-res.dump");
    run(List.of(aapt, "dump", "resources", framework.toString()), dump);
    Set<String> have = new HashSet<>();
    Matcher m = Pattern.compile("spec resource 0x[0-9a-f]+ android:([a-z]+/[A-Za-z0-9_.]+):").matcher(Files.readString(dump));
    while (m.find()) have.add(m.group(1));
    Files.delete(dump);
    // public resources of android-all (android.R$type constants)
    StringBuilder x = new StringBuilder("<resources>\n");
    int n = 0;
    try (URLClassLoader cl = new URLClassLoader(new URL[]{androidAll.toUri().toURL()}, null)) {
      for (String type : List.of("attr", "color", "dimen", "bool", "integer", "string", "id", "drawable", "style", "array")) {
        Class<?> c;
        try { c = Class.forName("android.R$" + type, false, cl); } catch (ClassNotFoundException e) { continue; }
        // flagged/staged APIs carry ids of another type code (e.g. 0x01b7....): skip those
        Map<Integer, Integer> typeCodes = new HashMap<>();
        for (Field f : c.getDeclaredFields())
          if (f.getType() == int.class && Modifier.isStatic(f.getModifiers())) typeCodes.merge((f.getInt(null) >> 16) & 0xff, 1, Integer::sum);
        int typeCode = typeCodes.entrySet().stream().max(Map.Entry.comparingByValue()).map(Map.Entry::getKey).orElse(-1);
        for (Field f : c.getDeclaredFields()) {
          if (f.getType() != int.class || !Modifier.isStatic(f.getModifiers())) continue;
          if (((f.getInt(null) >> 16) & 0xff) != typeCode || (f.getInt(null) >>> 24) != 0x01) continue;
          String name = type.equals("style") ? f.getName().replace('_', '.') : f.getName();
          if (have.contains(type + "/" + name)) continue;
          int id = f.getInt(null);
          String def = switch (type) {
            case "attr" -> "<attr name=\"" + name + "\"/>";
            case "color" -> "<color name=\"" + name + "\">#ff000000</color>";
            case "dimen" -> "<dimen name=\"" + name + "\">0dp</dimen>";
            case "bool" -> "<bool name=\"" + name + "\">false</bool>";
            case "integer" -> "<integer name=\"" + name + "\">0</integer>";
            case "string" -> "<string name=\"" + name + "\">x</string>";
            case "id" -> "<item type=\"id\" name=\"" + name + "\"/>";
            case "drawable" -> "<drawable name=\"" + name + "\">#00000000</drawable>";
            case "style" -> "<style name=\"" + name + "\"/>";
            default -> "<array name=\"" + name + "\"/>";
          };
          x.append("  ").append(def).append(String.format("\n  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, name, id));
          n++;
        }
      }
    }
    x.append("</resources>\n");
    Path src = work.resolve("framework-delta");
    deleteTree(src);
    Files.createDirectories(src.resolve("res/values"));
    Files.writeString(src.resolve("res/values/public.xml"), x);
    Files.writeString(src.resolve("AndroidManifest.xml"),
        "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
    int rc = run(List.of(aapt, "package", "-f", "-x", "-M", src.resolve("AndroidManifest.xml").toString(),
        "-S", src.resolve("res").toString(), "-F", out.toString()), work.resolve("framework-delta.log"));
    if (rc != 0) fail("framework delta failed, see " + work.resolve("framework-delta.log"));
    System.out.println("[aar] framework delta: " + n + " resources newer than " + framework.getFileName());
    return out;
  }

  /** The -vNN qualifier of a res/dir-vNN/file entry, 0 if none. */
  static int apiOf(String entry) {
    String[] p = entry.split("/");
    if (p.length < 3) return 0;
    Matcher m = Pattern.compile("-v(\\d+)$").matcher(p[1]);
    return m.find() ? Integer.parseInt(m.group(1)) : 0;
  }

  static int androidAllApi(Path androidAll) throws IOException {
    try (ZipFile z = new ZipFile(androidAll.toFile())) {
      ZipEntry e = z.getEntry("build.prop");
      if (e != null) {
        Matcher m = Pattern.compile("ro.build.version.sdk=(\\d+)").matcher(new String(z.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
        if (m.find()) return Integer.parseInt(m.group(1));
      }
    }
    return 35;
  }

  static String manifestPackage(Path manifest) throws IOException {
    Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(manifest));
    if (!m.find()) fail("no package= in " + manifest);
    return m.group(1);
  }

  /** Runs a command, output to log; prints the log lines that are not aapt's noise. */
  static int run(List<String> cmd, Path log) throws Exception {
    Files.createDirectories(log.getParent());
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(log.toFile()).start();
    int rc = p.waitFor();
    if (!cmd.contains("dump")) {
      for (String l : Files.readAllLines(log)) {
        if (l.startsWith("ResourceType W") || l.contains("Package not found for resource")) continue;
        if (rc != 0 || l.contains("error") || l.contains("ERROR")) System.out.println("[aapt] " + l);
      }
    }
    return rc;
  }

  static String toolStamp() {
    return "v3"; // bump when this tool's output changes, so that up-to-date builds re-run it
  }
  static String hash(String s) throws Exception {
    return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
  }
  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> w = Files.walk(p)) { for (Path q : w.sorted(Comparator.reverseOrder()).toList()) Files.delete(q); }
  }
  static void fail(String msg) { System.err.println("[aar] ERROR " + msg); System.exit(1); }
}
