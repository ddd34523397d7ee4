/*
 * Parses an XML version description and picks the download package that suits this device's CPU.
 * The constructor captures the CPU type and feature string from CpuInfo. parseXml then reads the
 * root's version, tips and force children and scans the package items. Each item is tested with
 * wildcardMatch on its cpu attribute and a substring check on its features, and the first item
 * that passes is kept. The getters expose the parsed fields afterwards.
 */
package com.renvivo.parents.update;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ParseVersionXml {
    private int mVersion;
    private String mTips;
    private Boolean mForce;
    /**
     * Stays null unless a package item matches, and parseXml's return value depends on it being
     * set and non-empty.
     */
    private String mDownloadAddress = null;

    String mCpuType = null;
    String mCpuFeatures = "";

    ParseVersionXml()
    {
        CpuInfo cpuinfo = new CpuInfo();

        mCpuType = cpuinfo.CpuType();

        mCpuFeatures = cpuinfo.CpuFeatures();
    }

    public int getVersionCode()
    {
        return mVersion;
    }

    public String getTips() {
        return mTips;
    }

    public Boolean isForce()
    {
        return mForce;
    }

    public String getDownloadAddress() {
        return mDownloadAddress;
    }

    /**
     * Matches pstr against a pattern in which "*" stands for any text. Splitting drops trailing
     * empty parts, so "*" yields no parts and matches everything.
     */
    public static boolean wildcardMatch(String pattern, String pstr)
    {
        boolean start = pattern.startsWith("*");
        boolean end = pattern.endsWith("*");
        String[] strs = pattern.split("\\*");

        switch (strs.length)
        {
            case 0:
                return true;
            // With one part, the leading and trailing stars decide the check. For example, "armv*"
            // against "armv7" finds "armv" at index 0 and matches, while a pattern without stars
            // must equal the string exactly.
            case 1:
                int index = pstr.indexOf(strs[0]);
                if(start && end)
                {
                    return index >= 0;
                }
                else if(start)
                {
                    return (index + strs[0].length() == pstr.length());
                }
                else if(end)
                {
                    return (index == 0);
                }
                else
                {
                    return pstr.equals(pattern);
                }
            // With several parts, each part's first occurrence must lie at a higher index than the
            // previous part's. For example, "a*b*c" on "axbyc" finds 0, 2 and 4 and matches. Only
            // this ordering is checked in this branch.
            default:
                int pos = -1;
                for(String str : strs)
                {
                    int thisindex = pstr.indexOf(str);
                    if(thisindex <= pos)
                    {
                        return false;
                    }
                    pos = thisindex;
                }
                return true;
        }
    }

    public boolean parseXml(InputStream is){
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        //不解析外部实体
        dbf.setExpandEntityReferences(false);
        // External entities are switched off so the parser does not load content the document
        // refers to. If a feature cannot be set, the failure is only logged and parsing still goes
        // ahead.
        try {
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        }
        catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
        try {
            //获取db对象
            DocumentBuilder db = dbf.newDocumentBuilder();
            //通过db对象获取Document对象
            Document doc = db.parse(is);
            //通过doc对象获取根节点
            Element rootNode = doc.getDocumentElement();
            //从根节点获取子节点集合。这时把空格之类识别为节点
            NodeList nodeList=rootNode.getChildNodes();

            //循环集合
            for(int i=0;i<nodeList.getLength();i++){
                //通过子节点集合获取一个节点
                Node node=nodeList.item(i);
                // Only element children are handled, and the whitespace text nodes between them
                // are skipped.
                if(node.getNodeType()==Node.ELEMENT_NODE){

                    Element elmt = (Element)node;
                    if("version".equalsIgnoreCase(elmt.getNodeName())){
                        mVersion = Integer.parseInt(elmt.getFirstChild().getNodeValue());
                    }
                    else if("tips".equalsIgnoreCase(elmt.getNodeName())){
                        mTips = elmt.getFirstChild().getNodeValue();
                    }
                    else if("force".equalsIgnoreCase(elmt.getNodeName())){
                        // parseBoolean gives true only for "true" in any letter case, and any
                        // other text gives false.
                        mForce = Boolean.parseBoolean(elmt.getFirstChild().getNodeValue());
                    }
                    else if("package".equalsIgnoreCase(elmt.getNodeName())){

                        //获取item节点
                        NodeList packagelist  = elmt.getElementsByTagName("item");

                        // The label lets the feature loop jump straight to the next item when a
                        // required feature is missing.
                        itemLoop:
                        for(int j=0;j<packagelist.getLength();j++){
                            Node localnode= packagelist.item(j);
                            if(localnode.getNodeType() == Node.ELEMENT_NODE){
                                Element packageNode = (Element)localnode;

                                // getAttribute returns an empty string for a missing attribute. An
                                // item without a cpu attribute therefore only matches an empty CPU
                                // type, which CpuInfo never produces. An empty features attribute
                                // sets no requirement.
                                String cpu = packageNode.getAttribute("cpu");
                                String features = packageNode.getAttribute("features");
                                String address = packageNode.getFirstChild().getNodeValue();

                                if (wildcardMatch(cpu , mCpuType))
                                {
                                    if(features != null && !features.isEmpty())
                                    {
                                        // Features are separated by ';' and checked by substring.
                                        // So "vfp" is satisfied by " vfpv3 vfp", and "neon;vfp"
                                        // needs both.
                                        String[] fs = features.split(";");
                                        for(int f = 0; f < fs.length; f++)
                                        {
                                            if(!mCpuFeatures.contains(fs[f]))
                                            {
                                                continue itemLoop;   //找下一个
                                            }
                                        }
                                    }
                                    // The first item that passes wins, and later items are not
                                    // examined.
                                    mDownloadAddress = address;
                                    //只需要下载一个就可以了
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            // True only when a download address was chosen. Parse and I/O errors are logged and
            // give false.
            return (mDownloadAddress != null && !mDownloadAddress.isEmpty());
        }
        catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
        catch (SAXException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
