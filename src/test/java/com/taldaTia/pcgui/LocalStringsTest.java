package com.taldaTia.pcgui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.Test;

/**
 * Checks the resources of the version module against its sources: every key the code asks
 * GlobalResources for by a literal is in com/taldaTia/LocalStrings, a pattern formatted with
 * arguments has a place for each of them, and every colour and font the code names is in the
 * UI resources.
 */
public class LocalStringsTest {

    private static final Path SOURCES = Paths.get("src/main/java/com/taldaTia");

    /**
     * The lookbehind rejects calls on other GlobalResources classes, whether qualified by another
     * package or prefixed by more letters. Only literal keys are captured.
     */
    private static final Pattern LOCAL_STRING = Pattern.compile(
        "(?<![\\w.])(?:com\\.taldaTia\\.pcgui\\.)?GlobalResources\\s*\\.\\s*getLocalString\\s*\\(\\s*\"([^\"]+)\"\\s*\\)");

    /**
     * Matches only calls whose pattern is a local string. The trailing comma starts the argument
     * list.
     */
    private static final Pattern FORMAT = Pattern.compile(
        "MessageFormat\\s*\\.\\s*format\\s*\\(\\s*(?:com\\.taldaTia\\.pcgui\\.)?GlobalResources\\s*\\.\\s*getLocalString\\s*\\(\\s*\"([^\"]+)\"\\s*\\)\\s*,");

    private static final Pattern UI_RESOURCE = Pattern.compile(
        "get(Color|Font)Resource\\s*\\(\\s*\"([^\"]+)\"\\s*\\)");

    /** The sources of the module that ask the version module's GlobalResources for their strings. */
    private static List<String> sources() throws IOException {
        List<String> ret = new ArrayList<>();
        try (Stream<Path> files = Files.walk(SOURCES)) {
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".java"))::iterator) {
                String s = new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
                // In a file with this import, the bare name GlobalResources means that other
                // class, so the file is left out.
                if (!s.contains("import com.actelis.pcgui.GlobalResources;"))
                    ret.add(s);
            }
        }
        return ret;
    }

    @Test
    public void everyLiteralKeyResolves() throws IOException {
        ResourceBundle bundle = ResourceBundle.getBundle("com.taldaTia.LocalStrings");
        TreeSet<String> missing = new TreeSet<>();
        int count = 0;
        for (String s : sources()) {
            Matcher m = LOCAL_STRING.matcher(s);
            while (m.find()) {
                count++;
                if (!bundle.containsKey(m.group(1)))
                    missing.add(m.group(1));
            }
        }
        // A wrong working directory or a broken pattern would find nothing, and the test would
        // pass without this guard.
        assertTrue("no keys found under " + SOURCES.toAbsolutePath(), count > 1000);
        assertEquals("keys missing from LocalStrings", new TreeSet<String>(), missing);
    }

    /**
     * Where a caller formats a local string with n listed arguments, the pattern must use
     * exactly the arguments 0 to n-1. Calls that pass an array are not counted, nor keys whose
     * callers pass different numbers of arguments.
     */
    @Test
    public void formatPatternsTakeTheirArguments() throws IOException {
        ResourceBundle bundle = ResourceBundle.getBundle("com.taldaTia.LocalStrings");
        List<String> wrong = new ArrayList<>();
        TreeMap<String, TreeSet<Integer>> counts = new TreeMap<>();
        for (String s : sources()) {
            Matcher m = FORMAT.matcher(s);
            while (m.find()) {
                // the arguments run to the parenthesis that closes the format call
                int depth = 0;
                // n is one more than the commas at depth 0.
                int n = 1;
                int end = m.end();
                boolean inString = false;
                for (; end < s.length(); end++) {
                    char c = s.charAt(end);
                    // A quote after a backslash does not open or close a string.
                    if (c == '"' && s.charAt(end - 1) != '\\')
                        inString = !inString;
                    else if (inString)
                        continue;
                    else if (c == '(' || c == '[' || c == '{')
                        depth++;
                    else if ((c == ')' || c == ']' || c == '}') && depth-- == 0)
                        break;
                    else if (c == ',' && depth == 0)
                        n++;
                }
                String args = s.substring(m.end(), end);
                // A single bare name may be an Object[] passed as the varargs array, so its
                // argument count is unknown.
                boolean lone = n == 1 && args.trim().matches("\\w+");
                if (lone || args.matches("(?s).*(new\\s+Object|\\[\\]|Params\\(\\)|Args\\(\\)).*"))
                    continue;
                counts.computeIfAbsent(m.group(1), k -> new TreeSet<Integer>()).add(n);
            }
        }
        for (Map.Entry<String, TreeSet<Integer>> e : counts.entrySet()) {
            // a key whose callers pass different numbers of arguments cannot suit them all
            if (e.getValue().size() > 1)
                continue;
            MessageFormat format = new MessageFormat(bundle.getString(e.getKey()));
            // The length is the highest argument index plus one: "{0} of {1}" gives 2.
            if (format.getFormatsByArgumentIndex().length != e.getValue().first())
                wrong.add(e.getKey() + " takes " + e.getValue().first() + " arguments: " + format.toPattern());
        }
        // Guards against FORMAT matching too few calls.
        assertTrue("too few format calls checked", counts.size() > 100);
        assertEquals(new ArrayList<String>(), wrong);
    }

    @Test
    public void everyColourAndFontParses() throws IOException {
        List<String> missing = new ArrayList<>();
        for (String s : sources()) {
            Matcher m = UI_RESOURCE.matcher(s);
            while (m.find()) {
                try {
                    // Every failing name is collected, so one run reports them all.
                    if (m.group(1).equals("Color"))
                        UIResources.getColorResource(m.group(2));
                    else
                        UIResources.getFontResource(m.group(2));
                } catch (RuntimeException e) {
                    missing.add(m.group(2) + ": " + e);
                }
            }
        }
        assertEquals(new ArrayList<String>(), missing);
    }
}
