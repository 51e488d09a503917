package com.ralbevik.mobi.common;

import android.content.Context;
import android.net.Uri;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * An EPUB book: the zip is unpacked into the app's cache, META-INF/container.xml names the OPF
 * package file, and the OPF spine gives the pages in reading order as file URLs for the WebView.
 */
public class Book {
    private String path;
    private String name;
    private int languageIndex;
    private int pageIndex;
    private String currentPage;
    private ZipFile zipFile;
    private List<String> pages = new ArrayList<String>();

    public Book(String path, String name, int page, int languageIndex, Context context) throws IOException {
        this(path, name, context);
        this.languageIndex = languageIndex;
        setPageIndex(page);
    }

    public Book(String path, String name, Context context) throws IOException {
        this.path = path;
        this.name = name;
        zipFile = new ZipFile(path);
        File dir = new File(context.getCacheDir(), "epub/" + new File(path).getName());
        String base = dir.getCanonicalPath() + File.separator;
        Enumeration<? extends ZipEntry> entries = zipFile.entries();
        while (entries.hasMoreElements()) {
            ZipEntry entry = entries.nextElement();
            File out = new File(dir, entry.getName());
            if (!out.getCanonicalPath().startsWith(base)) {
                throw new IOException("Zip entry outside target directory: " + entry.getName());
            }
            if (entry.isDirectory()) {
                out.mkdirs();
                continue;
            }
            out.getParentFile().mkdirs();
            InputStream in = zipFile.getInputStream(entry);
            FileOutputStream fos = new FileOutputStream(out);
            byte[] buffer = new byte[4096];
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                fos.write(buffer, 0, n);
            }
            fos.close();
            in.close();
        }
        try {
            Element rootfile = (Element) parse(new File(dir, "META-INF/container.xml")).getElementsByTagNameNS("*", "rootfile").item(0);
            File opf = new File(dir, rootfile.getAttribute("full-path"));
            Document doc = parse(opf);
            Map<String, String> hrefs = new HashMap<String, String>();
            NodeList items = doc.getElementsByTagNameNS("*", "item");
            for (int i = 0; i < items.getLength(); i++) {
                Element item = (Element) items.item(i);
                hrefs.put(item.getAttribute("id"), item.getAttribute("href"));
            }
            NodeList refs = doc.getElementsByTagNameNS("*", "itemref");
            for (int i = 0; i < refs.getLength(); i++) {
                String href = hrefs.get(((Element) refs.item(i)).getAttribute("idref"));
                if (href != null) {
                    pages.add(Uri.fromFile(new File(opf.getParentFile(), Uri.decode(href))).toString());
                }
            }
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("Not an EPUB book: " + path, e);
        }
        if (pages.isEmpty()) {
            throw new IOException("EPUB book without pages: " + path);
        }
        currentPage = pages.get(0);
    }

    private static Document parse(File file) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(file);
    }

    public String nextPage() {
        return goToPage(Math.min(pageIndex + 1, pages.size() - 1));
    }

    public String previousPage() {
        return goToPage(Math.max(pageIndex - 1, 0));
    }

    public String goToPage(int index) {
        setPageIndex(index);
        return currentPage;
    }

    public void setPageIndex(int index) {
        pageIndex = index;
        currentPage = pages.get(index);
    }

    public int getCurrentPageIndex() {
        return pageIndex;
    }

    public int getLanguageIndex() {
        return languageIndex;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public void setCurrentPage(String page) {
        currentPage = page;
        int index = indexOfPage(page);
        if (index >= 0) {
            pageIndex = index;
        }
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public int indexOfPage(String page) {
        return pages.indexOf(page);
    }

    public void closeStream() throws IOException {
        zipFile.close();
    }

    public void release() {
        try {
            closeStream();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
