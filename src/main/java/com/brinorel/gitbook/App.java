/*
 * Walks the working directory and builds a tree of Node objects: directories and markdown notes,
 * each with a sort number. The number comes from a numeric part of the name, from booksort.md
 * lines, or from the default. After the walk, every directory node's children are sorted. The code
 * then writes a SUMMARY.md into every directory, listing its whole subtree as an indented gitbook
 * link list. It also rewrites that directory's booksort.md with the current name and order of each
 * child. The static sortMap is shared between the walk and the sorting step.
 */
package com.brinorel.gitbook;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URISyntaxException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import lombok.Data;

/*
为markdown笔记生成gitbook的SUMMARY.md目录, 按照自定顺序排列
a. 可以按照名字中的数字排序
b. 也可以读取booksort.md文本, 根据名字读取设定排序
 */
public class App {

    /*
    名字排序时数字是否在分隔符之前
     */
    private static boolean nameSortIsPrefix = true;
    /**
     * Separator between the number and the name that Node.init looks for when name sorting is on.
     */
    private static char nameSortTag = '~';
    /*
    是否启用名字排序, 默认false
     */
    private static boolean isNameSort = false;
    /*
    是否启用文本排序
     */
    private static boolean isTxtSort = true;
    /**
     * This file is read during the walk to fill sortMap, and rewritten after each SUMMARY.md with
     * one "name|sort" line per direct child.
     */
    private static String txtSortName = "booksort.md";
    private static String encode = "UTF-8";
    /**
     * Keys are full path strings (directory path, separator, child name), so entries from
     * different directories never collide in this single shared map.
     */
    private static Map<String, Integer> sortMap = new HashMap<>();

    private static Logger logger = Logger.getGlobal();

    /**
     * The whole walk must finish before any output is written, because a directory's child list is
     * complete and sorted only after its postVisitDirectory has run.
     */
    public static void main(String[] args) throws IOException, URISyntaxException {
        logger.setLevel(Level.ALL);
        String gitBookPath = getLocalPath();
        Path root = Paths.get(gitBookPath);
        logger.info("path:" + gitBookPath);
        GitBookFileVisitor gitBookFileVisitor = new GitBookFileVisitor(root);
        Files.walkFileTree(root, gitBookFileVisitor);
        Map<Path, Node> nodeMap = gitBookFileVisitor.pathNodeMap;
        // The trailing separator lets creatSummary strip this prefix and leave paths relative to
        // the book root.
        String rootStr = root.toString() + File.separator;
        for (Node node : nodeMap.values()) {
            note2Summary(rootStr, node);
        }
        logger.info("path:" + gitBookPath);
    }

    private static String getLocalPath() {
        return new File(System.getProperty("user.dir")).getPath();
    }

    /*
    生成summary
     */
    private static void note2Summary(String root, Node node) throws IOException {
        // If the file already exists, FileOutputStream truncates it, so each run replaces the
        // previous summary.
        File file = new File(node.getFile().toString() + File.separatorChar + "SUMMARY.md");
        if (!file.exists()) {
            if (!file.createNewFile()) {
                logger.severe("创建文件失败" + file.toString());
            }
        }
        try (OutputStream os = new FileOutputStream(file);
             OutputStreamWriter osw = new OutputStreamWriter(os, encode);
             BufferedWriter bw = new BufferedWriter(osw)
        ) {
            // 写入gitbook标题
            bw.write("# Summary");
            bw.newLine();
            bw.newLine();
            // Starting at layer -1, with the directory as both source and current node, leaves the
            // directory itself unlisted and gives its direct children no indent.
            creatSummary(node, root, -1, bw, node);
            bw.flush();
        }
        if (isTxtSort) {
            creatSortTxt(node);
        }
    }

    /*
    生成按照排序的booksort文本
     */
    private static void creatSortTxt(Node node) throws IOException {
        File file = new File(node.getFile().toString() + File.separatorChar + txtSortName);
        if (!file.exists()) {
            if (!file.createNewFile()) {
                logger.severe("创建文件失败" + file.toString());
            }
        }
        List<Node> nodeList = node.getNodeList();
        try (OutputStream os = new FileOutputStream(file);
             OutputStreamWriter osw = new OutputStreamWriter(os, encode);
             BufferedWriter bw = new BufferedWriter(osw)
        ) {
            for (Node n : nodeList) {
                // With name sorting on, the name written here is the one left after init removed
                // the number; with the default settings it is the real file name.
                bw.write(n.getFileName() + "|" + n.getSort());
                bw.newLine();
            }
            bw.flush();
        }
    }

    /**
     * Recurses depth first through node's subtree, writing one link per entry in sorted order.
     * Link paths are made relative to sourceNode, the directory whose SUMMARY.md is being written.
     */
    private static void creatSummary(Node sourceNode, String root, int layer, BufferedWriter bw, Node node) throws IOException {
        String sourceNodeFile = sourceNode.getFile().toString();
        String nodeFile = node.getFile().toString();
        boolean isDir = "dir".equals(node.getType());
        boolean isSelf = sourceNodeFile.equals(nodeFile);
        String filePath;
        if (isDir) {
            // A subdirectory links to its own summary, for example source /book/java and node
            // /book/java/io give "io/SUMMARY.md".
            filePath = nodeFile.replace(sourceNodeFile + File.separator, "") + File.separator + "SUMMARY.md";
        } else {
            // When the source is the book root, the full path is kept here and the root prefix is
            // removed below, so /book/a.md becomes "a.md".
            if ((sourceNodeFile + File.separator).equals(root)) {
                filePath = nodeFile;
            } else {
                filePath = nodeFile.replace(sourceNodeFile + File.separator, "");
            }

        }
        filePath = filePath.replace(root, "");
        // Only the top call has node equal to sourceNode, so every entry except the directory
        // itself is written.
        if (!isSelf) {
            writeSummary(layer, bw, node, filePath);
        }
        if (isDir) {
            // Each directory level adds one layer, so a grandchild at layer 1 gets four spaces of
            // indent.
            int newLay = layer + 1;
            List<Node> nodeList = node.getNodeList();
            for (Node n : nodeList) {
                creatSummary(sourceNode, root, newLay, bw, n);
            }
        }
    }

    private static void writeSummary(int layer, BufferedWriter bw, Node node, String filePath) throws IOException {
        StringBuilder sb = new StringBuilder();
        writeBlank(sb, layer);
        sb.append("* [").append(node.getFileName()).append("](").append(filePath).append(")");
        bw.write(sb.toString());
        bw.newLine();
    }

    private static void writeBlank(StringBuilder sb, int layer) {
        // A layer of zero or less, including the -1 of the top call, adds no indent.
        while (layer-- > 0) {
            sb.append("    ");
        }
    }

    /*
    文件遍历器
     */
    static class GitBookFileVisitor extends SimpleFileVisitor<Path> {
        Logger logger = Logger.getGlobal();
        Map<Path, Node> pathNodeMap = new HashMap<>();
        Path root;

        GitBookFileVisitor(Path root) {
            this.root = root;
        }

        @Override
        public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) {
            String dirFileName = dir.getFileName().toString();
            // Asset folders, exported note folders, gitbook output and node_modules are pruned
            // with their whole subtree, so they get no node and their files find no parent.
            if (dirFileName.endsWith(".assets")
                    || dirFileName.endsWith("_files")
                    || dirFileName.startsWith("_book")
                    || dirFileName.startsWith("node_modules")
                    ) {
                return FileVisitResult.SKIP_SUBTREE;
            }
            // Directories are visited top-down, so this node is in the map before any of its files
            // or subdirectories are visited.
            Node node = new Node("dir", dir, dirFileName);
            node.init();
            pathNodeMap.put(dir, node);
            System.out.println("↓↓↓↓↓↓↓↓↓↓↓↓↓目录: " + dir.toString());
            return FileVisitResult.CONTINUE;
        }

        @Override
        public FileVisitResult postVisitDirectory(Path dir, IOException exc) {
            System.out.println("=========↑↑↑↑↑↑目录:  " + dir.toString());
            /*
            给当前目录的子目录或者文件进行排序, 再合并到父亲目录
             */
            if (isTxtSort) {
                Node node = pathNodeMap.get(dir);
                List<Node> nodeList = node.getNodeList();
                for (Node n : nodeList) {
                    Integer sort = sortMap.get(n.getFile().toString());
                    if (sort != null) {
                        n.setSort(sort);
                    }
                }
                // Collections.sort is stable, so children with equal numbers keep the order in
                // which the walk visited them.
                Collections.sort(node.getNodeList());
            }
            // The root's parent has no node in the map, so only the other directories attach to a
            // parent. Each of them is already sorted when it is added.
            if (!dir.toString().equals(root.toString())) {
                // 不是自己, 添加到父亲节点
                Node node = pathNodeMap.get(dir);
                Node nodeParent = pathNodeMap.get(dir.getParent());
                nodeParent.addNode(node);
                Collections.sort(nodeParent.getNodeList());
            }
            return FileVisitResult.CONTINUE;
        }

        /**
         * 过滤文件, 生成文件节点或读取排序文本
         */
        @Override
        public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
            String fileName = file.getFileName().toString();
            if (checkFile(fileName)) {
                // booksort.md only feeds sortMap and never becomes a node, so it is not listed in
                // the summary.
                if (fileName.equals(txtSortName)) {
                    if (isTxtSort) {
                        readSortTxt(file);
                    }
                } else {
                    Node node = new Node("file", file, fileName);
                    node.init();
                    // A null parent occurs only when the file's directory has no node.
                    Node parentNode = pathNodeMap.get(file.getParent());
                    if (parentNode != null) {
                        parentNode.addNode(node);
                    } else {
                        logger.severe("找不到目录对应的listNode | " + file.toString());
                    }
                    System.out.println("文件: " + file.toString() + " | parent: " + file.getParent());
                }
            }
            return FileVisitResult.CONTINUE;
        }

        private void readSortTxt(Path file) throws IOException {
            try (InputStream is = new FileInputStream(file.toString());
                 InputStreamReader isr = new InputStreamReader(is, encode);
                 BufferedReader br = new BufferedReader(isr)) {
                String line;
                while ((line = br.readLine()) != null) {
                    // For example, "intro.md|3" maps <dir>/intro.md to 3. Lines without exactly
                    // one "|" are ignored. A non-numeric second part throws NumberFormatException,
                    // which ends the walk.
                    String[] split = line.split("\\|");
                    if (split.length == 2) {
                        sortMap.put(file.getParent() + File.separator + split[0], Integer.valueOf(split[1]));
                    }
                }
            }
        }

        @Override
        public FileVisitResult visitFileFailed(Path file, IOException exc) {
            logger.severe("读取文件异常" + file.toString());
            // Terminating stops the walk, but main still writes summaries from the nodes collected
            // up to that point.
            return FileVisitResult.TERMINATE;
        }

        /**
         * Accepts markdown notes and booksort.md, and rejects the generated SUMMARY.md and
         * README.md.
         */
        private boolean checkFile(String fileName) {
            if ("SUMMARY.md".equals(fileName)) {
                return false;
            }
            if ("README.md".equals(fileName)) {
                return false;
            }
            if (fileName.equals(txtSortName)) {
                return true;
            }
            return fileName.endsWith(".md");
        }
    }


    /**
     * 排序类
     */
    @Data
    private static class Node implements Comparable<Node> {
        // file or dir
        private String type;

        private Path file;

        private List<Node> nodeList;

        private String fileName;

        /**
         * This default order applies to every entry without an explicit number, so entries with
         * smaller numbers come before it.
         */
        private int sort = 127;

        Node(String type, Path file, String fileName) {
            this.type = type;
            this.file = file;
            this.fileName = fileName;
            this.nodeList = new ArrayList<>();
        }

        private void addNode(Node node) {
            nodeList.add(node);
        }

        /*
        按照从小到大排序
         */
        @Override
        public int compareTo(Node n) {
            // Ascending order by sort: for example, 3 against the default 127 gives -124, so the
            // entry with 3 comes first.
            return sort - n.getSort();
        }

        void init() {
            if (isNameSort) {
                int i = fileName.indexOf(nameSortTag);
                // Runs only when name sorting is on, and only when the tag appears after at least
                // one character.
                if (i > 0) {
                    if (nameSortIsPrefix) {
                        try {
                            // In prefix mode, "03~intro.md" gives sort 3 and name "intro.md". If
                            // the part before the tag is not a number, the error is logged and
                            // both sort and name stay unchanged.
                            sort = Integer.valueOf(fileName.substring(0, i));
                            fileName = fileName.substring(i + 1);
                        } catch (NumberFormatException e) {
                            logger.severe("转换失败:" + fileName);
                        }
                    } else {
                        try {
                            // In suffix mode, everything after the tag must be digits; otherwise
                            // the error is logged and the name and sort stay as they were.
                            sort = Integer.valueOf(fileName.substring(i + 1));
                            fileName = fileName.substring(0, i);
                        } catch (NumberFormatException e) {
                            logger.severe("转换失败:" + fileName);
                        }
                    }
                }
            }
        }

    }
}
