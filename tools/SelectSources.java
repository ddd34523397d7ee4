/*
 * Picks the sources that the app module compiles: copies <src> to <out>, leaving out every file
 * that a glob of <list> matches (one glob a line, relative to <src>, '#' starts a comment).
 * The list names the sources not yet compiled; it shrinks as parts come into the build.
 *
 * Run (Java 17, no compile step):  java tools/SelectSources.java <src> <list> <out>
 */
import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

public class SelectSources {
  public static void main(String[] args) throws IOException {
    Path src = Paths.get(args[0]), out = Paths.get(args[2]);
    List<PathMatcher> left = new ArrayList<>();
    for (String line : Files.readAllLines(Paths.get(args[1]))) {
      line = line.replaceAll("#.*", "").trim();
      if (!line.isEmpty()) left.add(FileSystems.getDefault().getPathMatcher("glob:" + line));
    }
    if (Files.exists(out)) try (Stream<Path> w = Files.walk(out)) {
      for (Path p : w.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
    }
    int kept = 0, skipped = 0;
    try (Stream<Path> w = Files.walk(src)) {
      for (Path p : w.filter(Files::isRegularFile).toList()) {
        Path rel = src.relativize(p);
        if (left.stream().anyMatch(m -> m.matches(rel))) { skipped++; continue; }
        Path to = out.resolve(rel.toString());
        Files.createDirectories(to.getParent());
        Files.copy(p, to);
        kept++;
      }
    }
    System.out.println("[sources] " + kept + " compiled, " + skipped + " not yet compiled (" + args[1] + ")");
  }
}
