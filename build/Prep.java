// Build step before compile (run by maven-antrun, jetifier on its class path). Args: basedir target aapt
// framework-res.apk out.apk jetify-list. Puts AAR classes on the class paths (target/classes, test AARs
// in target/test-classes), jetifies the AARs named, copies AAR res with Debian aapt's quirks rewritten,
// then one aapt run makes R for the app and every library package, and the apk Robolectric loads.
import java.io.*;
import java.lang.reflect.Method;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class Prep {
    static final Pattern ID_REF = Pattern.compile("@id/([\\w.]+)");
    static final Pattern ID_DECL = Pattern.compile("<item\\s[^>]*type=\"id\"[^>]*>");
    static final Pattern NAME = Pattern.compile("name=\"([^\"]+)\"");

    public static void main(String[] a) throws Exception {
        Path base = Path.of(a[0]), target = Path.of(a[1]), work = target.resolve("aar-work"), gen = target.resolve("generated-sources/r");
        List<String> jetify = List.of(a[5].split(","));
        // Both work folders are wiped first, so res copies, id files or R sources left from an
        // earlier run cannot reach this aapt run.
        delete(work);
        delete(gen);
        Files.createDirectories(gen);
        // pom order of the AARs (dependents first): the first -S folder wins in aapt
        String pom = Files.readString(base.resolve("pom.xml"));
        // The four tags must appear next to each other in this order, with only whitespace between
        // them. The built name must equal the file name in target/aars; for example groupId
        // androidx.core, artifactId core and version 1.0.0 give androidx.core.core-1.0.0.aar.
        Matcher pm = Pattern.compile("<groupId>([^<]+)</groupId>\\s*<artifactId>([^<]+)</artifactId>\\s*<version>([^<]+)</version>\\s*<type>aar").matcher(pom);
        List<String> order = new ArrayList<>();
        while (pm.find()) order.add(pm.group(1) + "." + pm.group(2) + "-" + pm.group(3) + ".aar");
        // -f overwrites the output apk, and -m puts R.java into package folders under -J.
        // --auto-add-overlay lets a later -S folder add resources that earlier folders do not
        // have.
        List<String> cmd = new ArrayList<>(List.of(a[2], "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", a[3]));
        Path appRes = base.resolve("src/main/res");
        if (Files.isDirectory(appRes)) {
            cmd.addAll(List.of("-S", appRes.toString()));
            Path ids = work.resolve("app-ids");
            // writeIds returns false when every referenced id is already declared, and then no
            // extra -S folder is added.
            if (writeIds(appRes, ids)) cmd.addAll(List.of("-S", ids.toString()));
        }
        // TreeSet keeps the package names sorted and without duplicates for --extra-packages.
        Set<String> packages = new TreeSet<>();
        for (String scope : List.of("compile", "test")) {
            Path dir = target.resolve("aars").resolve(scope);
            if (!Files.isDirectory(dir)) continue;
            List<Path> aars;
            try (Stream<Path> s = Files.list(dir)) { aars = s.filter(p -> p.toString().endsWith(".aar")).collect(Collectors.toList()); }
            // An AAR missing from the pom list gets index order.size(), so it sorts after every
            // listed one, and such AARs are ordered among themselves by path. With order [x, y],
            // the files y, z, x come out as x, y, z.
            aars.sort(Comparator.comparing((Path p) -> { int i = order.indexOf(p.getFileName().toString()); return i < 0 ? order.size() : i; })
                    .thenComparing(Path::toString));
            for (Path aar : aars) {
                String name = aar.getFileName().toString();
                // Matching on "name-" means a list entry foo catches foo-1.0.aar but not
                // foobar-1.0.aar. From here on the jetified copy stands in for the AAR.
                if (jetify.stream().anyMatch(j -> name.startsWith(j + "-"))) aar = jetify(aar, work.resolve("jetified").resolve(name));
                try (ZipFile z = new ZipFile(aar.toFile())) {
                    Path classes = target.resolve(scope.equals("test") ? "test-classes" : "classes");
                    for (ZipEntry e : Collections.list(z.entries()))
                        if (e.getName().equals("classes.jar") || e.getName().matches("libs/[^/]+\\.jar")) unjar(z.getInputStream(e), classes);
                    // Test-scope AARs add classes only: none of their resources or packages reach
                    // aapt.
                    if (scope.equals("test")) continue;
                    Path res = work.resolve("res").resolve(name);
                    boolean hasRes = false;
                    for (ZipEntry e : Collections.list(z.entries())) {
                        if (e.isDirectory() || !e.getName().startsWith("res/")) continue;
                        // substring(4) strips "res/", so res/values/values.xml lands at <res
                        // copy>/values/values.xml.
                        Path out = res.resolve(e.getName().substring(4));
                        Files.createDirectories(out.getParent());
                        byte[] b = z.getInputStream(e).readAllBytes();
                        // Only XML directly inside a values* folder is rewritten; layouts,
                        // drawables and other files are copied byte for byte.
                        if (e.getName().matches("res/values[^/]*/.*\\.xml")) b = fixValues(new String(b, "UTF-8")).getBytes("UTF-8");
                        Files.write(out, b);
                        hasRes = true;
                    }
                    if (hasRes) {
                        // The missing-id file is written into the AAR's own res copy, so the same
                        // -S folder carries it.
                        writeIds(res, res);
                        cmd.addAll(List.of("-S", res.toString()));
                    }
                    ZipEntry rtxt = z.getEntry("R.txt"), man = z.getEntry("AndroidManifest.xml");
                    // Only an AAR with a manifest and an R.txt that is not known to be empty adds
                    // its package. A size of -1, meaning unknown, still counts. aapt then writes
                    // an R class for that package as well.
                    if (rtxt != null && rtxt.getSize() != 0 && man != null) {
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(z.getInputStream(man).readAllBytes(), "UTF-8"));
                        if (m.find()) packages.add(m.group(1));
                    }
                }
            }
        }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
        cmd.addAll(List.of("-J", gen.toString(), "-F", a[4]));
        if (!packages.isEmpty()) cmd.addAll(List.of("--extra-packages", String.join(":", packages)));
        // inheritIO puts aapt's output in the build log, and any nonzero exit fails the build with
        // the full command in the message.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));
    }

    // Debian's aapt rejects <id name=../>, format= on a redeclared android: attr, and <dimen>30%</dimen>
    static String fixValues(String s) {
        // A self-closing <id name="x"/> becomes <item type="id" name="x"/>. The next line handles
        // the open-and-close form and drops its body text.
        s = s.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        s = s.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>[^<]*</id>", "<item type=\"id\" name=\"$1\"/>");
        // This drops a format attribute that follows an android: name. The next line covers format
        // written before the name.
        s = s.replaceAll("(<attr\\s+name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
        s = s.replaceAll("<attr\\s+format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")", "<attr $1");
        // Only a value ending in % is changed: <dimen name="w">30%</dimen> becomes <item
        // type="dimen" name="w">30%</item>.
        s = s.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*%)</dimen>", "<item type=\"dimen\" name=\"$1\">$2</item>");
        return s;
    }

    // ...and forward @id/ references: declare every referenced id not yet declared in a values file
    static boolean writeIds(Path res, Path out) throws IOException {
        Set<String> refs = new TreeSet<>(), declared = new HashSet<>();
        List<Path> xmls;
        // For an AAR copy, out equals res, but the id file is written only after this walk, so it
        // is never read as a declaration.
        try (Stream<Path> s = Files.walk(res)) { xmls = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList()); }
        for (Path x : xmls) {
            // ISO_8859_1 maps every byte to one char, so reading never fails whatever the file's
            // encoding, and the ASCII patterns still match.
            String t = Files.readString(x, java.nio.charset.StandardCharsets.ISO_8859_1);
            for (Matcher m = ID_REF.matcher(t); m.find(); ) refs.add(m.group(1));
            // Declarations count only in folders whose name starts with "values", such as
            // values-v21, while references count in every XML file.
            if (x.getParent().getFileName().toString().startsWith("values"))
                for (Matcher m = ID_DECL.matcher(t); m.find(); ) {
                    Matcher n = NAME.matcher(m.group());
                    if (n.find()) declared.add(n.group(1));
                }
        }
        // What remains is referenced but undeclared. The TreeSet keeps it sorted, so the written
        // file is the same on every run with the same input.
        refs.removeAll(declared);
        if (refs.isEmpty()) return false;
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String r : refs) b.append("  <item type=\"id\" name=\"").append(r).append("\"/>\n");
        Files.createDirectories(out.resolve("values"));
        Files.writeString(out.resolve("values/zz_prep_ids.xml"), b.append("</resources>\n"));
        return true;
    }

    static void unjar(InputStream in, Path dest) throws IOException {
        try (ZipInputStream z = new ZipInputStream(in)) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                String n = e.getName();
                // Each jar's manifest and module descriptor are skipped, so they are not copied
                // into the shared class folder.
                if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")) continue;
                Path out = dest.resolve(n);
                Files.createDirectories(out.getParent());
                // Files.copy reads from the ZipInputStream only up to the end of the current
                // entry, and an existing file is overwritten.
                Files.copy(z, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    // android.support -> androidx, classes and resource XML (jetifier-processor through reflection)
    static Path jetify(Path in, Path out) throws Exception {
        Files.createDirectories(out.getParent());
        // Every jetifier type is reached through Class.forName, so Prep compiles without jetifier,
        // but jetifier must be on the class path when this runs.
        Class<?> parser = Class.forName("com.android.tools.build.jetifier.core.config.ConfigParser");
        Object config = parser.getMethod("loadDefaultConfig").invoke(parser.getField("INSTANCE").get(null));
        Class<?> proc = Class.forName("com.android.tools.build.jetifier.processor.Processor");
        Object companion = proc.getField("Companion").get(null);
        // This is the Kotlin default-arguments bridge. It is static and takes the companion first,
        // then the arguments, then an int mask of defaulted parameters and a trailing null.
        Method create = Arrays.stream(companion.getClass().getMethods()).filter(m -> m.getName().equals("createProcessor3$default")).findFirst().get();
        Object processor = create.invoke(null, companion, config, false, false, false, false, false, null, 0x7E, null);
        Class<?> fm = Class.forName("com.android.tools.build.jetifier.processor.FileMapping");
        Object mapping = fm.getConstructor(File.class, File.class).newInstance(in.toFile(), out.toFile());
        // One file mapping is transformed. The jetified AAR is written to out, which the caller
        // then reads in place of in.
        proc.getMethod("transform2", Set.class, boolean.class, boolean.class).invoke(processor, Set.of(mapping), true, false);
        return out;
    }

    static void delete(Path p) throws IOException {
        if (!Files.exists(p)) return;
        // Reverse path order visits children before their parent, so each folder is already empty
        // when it is deleted.
        try (Stream<Path> s = Files.walk(p)) { for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x); }
    }
}
