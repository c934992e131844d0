// Stand-in for the device's dex files: lists the classes of the class path's directories so ARouter finds its routes.
package stub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import dalvik.system.DexFile;

@Implements(DexFile.class)
public class ShadowDexFile {

    private final List<String> classes = new ArrayList<>();

    /**
     * fileName is ignored, unlike DexFile, which opens that file: entries lists each .class found
     * under the class loader's file directories, as dotted class names.
     */
    @Implementation
    protected void __constructor__(String fileName) throws IOException {
        Enumeration<URL> roots = ShadowDexFile.class.getClassLoader().getResources("");
        while (roots.hasMoreElements()) {
            URL root = roots.nextElement();
            if ("file".equals(root.getProtocol())) {
                try {
                    File dir = new File(root.toURI());
                    list(dir, dir.getAbsolutePath().length() + 1);
                } catch (URISyntaxException e) {
                    throw new IOException(e);
                }
            }
        }
    }

    @Implementation
    protected Enumeration<String> entries() {
        return Collections.enumeration(classes);
    }

    @Implementation
    protected void close() {
    }

    private void list(File file, int prefix) {
        File[] children = file.listFiles();
        if (children == null) {
            String path = file.getAbsolutePath();
            if (path.endsWith(".class")) {
                classes.add(path.substring(prefix, path.length() - 6).replace(File.separatorChar, '.'));
            }
            return;
        }
        for (File child : children) {
            list(child, prefix);
        }
    }
}
