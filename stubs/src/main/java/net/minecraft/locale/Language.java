// Stand-in for Minecraft's net.minecraft.locale.Language: the en_us table, loaded once from every assets/*/lang/en_us.json on the classpath.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public final class Language {
    private static final Pattern LANG_FILE = Pattern.compile("assets/[^/]+/lang/en_us\\.json");
    private static Language instance;

    private final Map<String, String> table;

    private Language(Map<String, String> table) { this.table = table; }

    public static synchronized Language getInstance() {
        if (instance == null) instance = new Language(load());
        return instance;
    }

    public String getOrDefault(String key) { return getOrDefault(key, key); }

    public String getOrDefault(String key, String fallback) { return table.getOrDefault(key, fallback); }

    public boolean has(String key) { return table.containsKey(key); }

    private static Map<String, String> load() {
        Map<String, String> table = new HashMap<>();
        for (URL url : findLangFiles()) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                JsonObject json = new Gson().fromJson(reader, JsonObject.class);
                // Values are stored exactly as written. Minecraft's loader rewrites %d and %f
                // style placeholders to %s.
                for (Map.Entry<String, JsonElement> e : json.entrySet()) table.put(e.getKey(), e.getValue().getAsString());
            } catch (IOException | RuntimeException e) {
                // Here any unreadable or malformed file stops all loading. Minecraft logs the
                // error and keeps the entries it already read.
                throw new IllegalStateException("Cannot read language file " + url, e);
            }
        }
        return table;
    }

    /** Every assets/<namespace>/lang/en_us.json in the directories and jars that hold an "assets" folder, plus the class path entries. */
    private static Set<URL> findLangFiles() {
        Set<URL> found = new LinkedHashSet<>();
        try {
            Enumeration<URL> roots = Language.class.getClassLoader().getResources("assets");
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if ("file".equals(root.getProtocol())) {
                    scanDirectory(Paths.get(root.toURI()).getParent(), found);
                } else if ("jar".equals(root.getProtocol())) {
                    scanJar(((JarURLConnection) root.openConnection()).getJarFile(), root, found);
                }
            }
            for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
                Path path = Paths.get(entry);
                if (Files.isDirectory(path)) scanDirectory(path, found);
                else if (entry.endsWith(".jar") && Files.isRegularFile(path)) {
                    try (JarFile jar = new JarFile(path.toFile())) {
                        scanJar(jar, new URL("jar:" + path.toUri() + "!/"), found);
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot list language files", e);
        }
        return found;
    }

    private static void scanDirectory(Path base, Set<URL> found) throws IOException {
        Path assets = base.resolve("assets");
        if (!Files.isDirectory(assets)) return;
        try (Stream<Path> namespaces = Files.list(assets)) {
            for (Path ns : (Iterable<Path>) namespaces::iterator) {
                Path file = ns.resolve("lang").resolve("en_us.json");
                if (Files.isRegularFile(file)) found.add(file.toUri().toURL());
            }
        }
    }

    private static void scanJar(JarFile jar, URL anyUrlInJar, Set<URL> found) throws IOException {
        String s = anyUrlInJar.toString();
        String prefix = s.substring(0, s.indexOf("!/") + 2);
        for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements(); ) {
            String name = entries.nextElement().getName();
            if (LANG_FILE.matcher(name).matches()) found.add(new URL(prefix + name));
        }
    }
}
