/*
 * Tests App.main, which writes SUMMARY.md files, against a small tree of Markdown files in a JUnit
 * temporary folder. App runs with user.dir pointing at that folder, and the test reads back the
 * files it produces. Per the expectations, each listed folder gets a SUMMARY.md ordered by its
 * booksort.md. The root's README.md and booksort.md are not listed. Asset and build folders are
 * skipped.
 */
package com.brinorel.gitbook;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AppTest {

    @TempDir
    Path root;

    private void write(String path, String text) throws IOException {
        Path file = root.resolve(path);
        Files.createDirectories(file.getParent());
        Files.writeString(file, text);
    }

    private List<String> read(String path) throws IOException {
        return Files.readAllLines(root.resolve(path));
    }

    /**
     * App is run with user.dir set to the temp root as its starting folder. The finally block
     * restores the old value even when App throws, so later tests see the real working directory.
     */
    private void runFromRoot() throws Exception {
        String dir = System.getProperty("user.dir");
        System.setProperty("user.dir", root.toString());
        try {
            App.main(new String[0]);
        } finally {
            System.setProperty("user.dir", dir);
        }
    }

    @Test
    void writesSortedSummaryInEveryFolderAndRewritesBooksort() throws Exception {
        write("intro.md", "intro");
        write("README.md", "readme");
        write("java/generics.md", "generics");
        write("java/streams.md", "streams");
        write("java/basic/types.md", "types");
        write("img.assets/picture.md", "picture");
        write("booksort.md", "java|1\nintro.md|2\n");
        write("java/booksort.md", "streams.md|1\ngenerics.md|5\n");

        runFromRoot();

        // Root booksort gives java 1 and intro.md 2, so the java folder comes first. Inside java,
        // streams.md (1) comes before generics.md (5), and basic, which has no entry, comes last.
        // Each nesting level indents four more spaces, and links stay relative to the SUMMARY.md
        // being written.
        assertEquals(List.of("# Summary", "",
                "* [java](java/SUMMARY.md)",
                "    * [streams.md](java/streams.md)",
                "    * [generics.md](java/generics.md)",
                "    * [basic](java/basic/SUMMARY.md)",
                "        * [types.md](java/basic/types.md)",
                "* [intro.md](intro.md)"), read("SUMMARY.md"));
        assertEquals(List.of("# Summary", "",
                "* [streams.md](streams.md)",
                "* [generics.md](generics.md)",
                "* [basic](basic/SUMMARY.md)",
                "    * [types.md](basic/types.md)"), read("java/SUMMARY.md"));
        assertEquals(List.of("# Summary", "", "* [types.md](types.md)"), read("java/basic/SUMMARY.md"));
        assertEquals(List.of("java|1", "intro.md|2"), read("booksort.md"));
        // Only basic was missing from java/booksort.md, so it is appended with 127. The root
        // booksort already listed every entry, so it is written back unchanged.
        assertEquals(List.of("streams.md|1", "generics.md|5", "basic|127"), read("java/booksort.md"));
        assertFalse(Files.exists(root.resolve("img.assets/SUMMARY.md")));
    }

    @Test
    void skipsBuildFoldersAndIgnoresBooksortLinesThatAreNotTwoParts() throws Exception {
        write("b.md", "b");
        write("a.md", "a");
        write("_book/built.md", "built");
        write("node_modules/module.md", "module");
        write("page_files/saved.md", "saved");
        // The line "a.md" has one part and "a.md|0|x" has three, so both are ignored. That leaves
        // a.md unsorted, so it follows b.md even though it was written first.
        write("booksort.md", "b.md|1\na.md\na.md|0|x\n");

        runFromRoot();

        // _book, node_modules and page_files do not appear. The bad booksort lines are dropped,
        // and a.md is rewritten with 127.
        assertEquals(List.of("# Summary", "", "* [b.md](b.md)", "* [a.md](a.md)"), read("SUMMARY.md"));
        assertEquals(List.of("b.md|1", "a.md|127"), read("booksort.md"));
    }
}
