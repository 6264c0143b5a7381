// Build step: unpacks the AAR libraries that Maven copied into target/aars (and target/test-aars),
// since Maven puts no AAR on a class path, then makes R and the resource table with aapt.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class Aars {
    public static void main(String[] args) throws Exception {
        // args[0] is the Maven target directory and args[1] the framework resource package that
        // aapt links against with -I.
        Path target = Paths.get(args[0]);
        String frameworkRes = args[1];
        List<String> resDirs = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        // Holds the file names of main AARs, so a test AAR with the same file name is not unpacked
        // a second time into test-classes.
        Set<String> main = new HashSet<>();
        for (Path aar : list(target.resolve("aars"))) {
            main.add(aar.getFileName().toString());
            // Main AARs yield classes, resources and library packages, all of which feed the aapt
            // call below.
            unpack(aar, target.resolve("classes"), target.resolve("aar-res"), resDirs, packages);
        }
        for (Path aar : list(target.resolve("test-aars"))) {
            if (!main.contains(aar.getFileName().toString())) {
                // Null resRoot, resDirs and packages turn off the resource and manifest branches
                // in unpack, so test AARs give classes only.
                unpack(aar, target.resolve("test-classes"), null, null, null);
            }
        }
        Path r = target.resolve("generated-sources/r");
        Files.createDirectories(r);
        // -m puts R.java under package directories inside -J. src/main/res is the first -S, and
        // aapt prefers the leftmost directory when a resource is defined twice. --auto-add-overlay
        // lets later directories add resources the app does not define.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-J", r.toString(), "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res"));
        for (String dir : resDirs) {
            cmd.add("-S");
            cmd.add(dir);
        }
        if (!packages.isEmpty()) {
            cmd.add("--extra-packages");
            // R is also generated in each library's own package, for example a:b for two
            // libraries, so library classes that refer to their own R resolve.
            cmd.add(String.join(":", packages));
        }
        cmd.addAll(List.of("-I", frameworkRes, "-F", target.resolve("resources.ap_").toString()));
        Process process = new ProcessBuilder(cmd).inheritIO().start();
        // A non-zero exit from aapt fails the whole build step; its output already went to this
        // process's console through inheritIO.
        if (process.waitFor() != 0) throw new IllegalStateException("aapt failed");
    }

    static List<Path> list(Path dir) throws IOException {
        // A missing directory, such as a target with no test-aars, gives an empty list instead of
        // an exception.
        if (!Files.isDirectory(dir)) return List.of();
        try (var stream = Files.list(dir)) {
            // Sorting fixes the unpack order, and so the order of the -S arguments and of class
            // files overwriting one another.
            return stream.filter(p -> p.toString().endsWith(".aar")).sorted().toList();
        }
    }

    static void unpack(Path aar, Path classes, Path resRoot, List<String> resDirs, List<String> packages)
            throws IOException {
        // Only a trailing .aar is stripped; for example foo-1.0.aar becomes foo-1.0, which names
        // the resource subdirectory and prefixes kotlin_module files.
        String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
        boolean hasRes = false;
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry entry : Collections.list(zip.entries())) {
                String path = entry.getName();
                // && binds tighter than ||, so this takes classes.jar or any .jar under libs/.
                if (path.equals("classes.jar") || path.startsWith("libs/") && path.endsWith(".jar")) {
                    try (InputStream in = zip.getInputStream(entry)) {
                        unjar(in, classes, name);
                    }
                } else if (resRoot != null && path.startsWith("res/") && !entry.isDirectory()) {
                    hasRes = true;
                    Path out = resRoot.resolve(name).resolve(path);
                    Files.createDirectories(out.getParent());
                    try (InputStream in = zip.getInputStream(entry)) {
                        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                    }
                } else if (packages != null && path.equals("AndroidManifest.xml")) {
                    // Only the first package="..." in the manifest is taken; a manifest without
                    // one adds nothing.
                    String manifest = new String(zip.getInputStream(entry).readAllBytes());
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
                    if (m.find()) packages.add(m.group(1));
                }
            }
        }
        // hasRes can only be true when resRoot is non-null, because it is set only in that branch,
        // so resDirs is non-null here too.
        if (hasRes) {
            Path res = resRoot.resolve(name).resolve("res");
            fitForAapt(res);
            resDirs.add(res.toString());
        }
    }

    static final Pattern MACRO = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
    /**
     * Matches folder names with an API qualifier; for example values-v31 gives group 1 = 31, and
     * values-night-v23 gives 23.
     */
    static final Pattern NEWER_API = Pattern.compile(".*-v(\\d+)(-.*)?");

    // Debian's aapt is the older aapt 1 with the Android 10 framework: it reads no <id>, <macro>,
    // re-typed android: attributes, fraction dimens or forward ids, and knows no folders or
    // attributes of newer platforms (lStar is Android 12's: its styleable index keeps its name).
    static void fitForAapt(Path res) throws IOException {
        // Files are collected before any deletion or rewrite, so the second pass must check that
        // each file still exists.
        List<Path> files;
        try (var stream = Files.walk(res)) {
            files = stream.filter(Files::isRegularFile).toList();
        }
        Map<String, String> macros = new HashMap<>();
        for (Path file : files) {
            Matcher folder = NEWER_API.matcher(file.getParent().getFileName().toString());
            // Folders for API 30 and above are deleted; for example values-v31 goes and values-v29
            // stays.
            if (folder.matches() && Integer.parseInt(folder.group(1)) > 29) {
                Files.delete(file);
            } else if (file.toString().endsWith(".xml")) {
                // Macros from every file are gathered before any substitution, since a reference
                // can sit in a different file from its definition.
                Matcher m = MACRO.matcher(Files.readString(file));
                while (m.find()) macros.put(m.group(1), m.group(2));
            }
        }
        for (Path file : files) {
            if (!Files.exists(file) || !file.toString().endsWith(".xml")) continue;
            String text = Files.readString(file);
            // First strips macro definitions. Then <id/> becomes an id item, a percent dimen such
            // as 50% becomes a fraction item, lStar gets a plain name, and format is dropped from
            // android: attrs.
            String fitted = MACRO.matcher(text).replaceAll("")
                    .replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                    .replaceAll("<dimen name=\"([^\"]+)\">([\\d.]+%)</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>")
                    .replace("<attr name=\"android:lStar\"/>", "<attr name=\"android_lStar\" format=\"float\"/>")
                    .replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
            // Up to five passes resolve macros whose bodies name other macros. Unknown names stay
            // as they are, so the loop is bounded by the counter rather than by fitted.
            for (int i = 0; i < 5 && fitted.contains("@macro/"); i++) {
                Matcher m = Pattern.compile("@macro/([\\w.]+)").matcher(fitted);
                // quoteReplacement keeps $ or \ in a macro body literal instead of being read as
                // group references.
                fitted = m.replaceAll(r -> Matcher.quoteReplacement(macros.getOrDefault(r.group(1), r.group())));
            }
            // aapt 1 takes a layout's forward reference to a later view's id only as @+id.
            if (file.getParent().getFileName().toString().startsWith("layout")) {
                fitted = fitted.replace("\"@id/", "\"@+id/");
            }
            // Only changed files are written back.
            if (!fitted.equals(text)) Files.writeString(file, fitted);
        }
    }

    // Kotlin finds top-level functions through META-INF/*.kotlin_module, so those are kept, under
    // the library's name so that two libraries' modules don't overwrite each other.
    static void unjar(InputStream in, Path classes, String name) throws IOException {
        ZipInputStream jar = new ZipInputStream(in);
        for (ZipEntry entry; (entry = jar.getNextEntry()) != null; ) {
            String path = entry.getName();
            if (path.startsWith("META-INF/") && path.endsWith(".kotlin_module")) {
                // substring(9) drops the 9 characters of META-INF/; for example
                // META-INF/core.kotlin_module from foo-1.0 becomes
                // META-INF/foo-1.0-core.kotlin_module.
                path = "META-INF/" + name + "-" + path.substring(9);
            } else if (entry.isDirectory() || path.startsWith("META-INF/") && !path.startsWith("META-INF/services/")) {
                continue;
            }
            Path out = classes.resolve(path);
            Files.createDirectories(out.getParent());
            // Copies only the current entry's bytes. A class path seen again in a later jar
            // replaces the earlier file.
            Files.copy(jar, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
