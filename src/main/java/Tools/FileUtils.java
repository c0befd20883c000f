/*
 * Copies files and folders out of the APK assets and between local paths, deletes files and
 * directory trees, extracts ZIP archives, and reads or writes whole text files.
 * copyFilesFromAssets walks the asset tree and hands each leaf to copyAssetFile. copyDir walks a
 * local tree the same way and hands each file to copyFile, and deleteAll sends a path to
 * deleteFile or the recursive deleteDir. upZipFile checks every entry with isInsideDir before
 * writing it. Failures are mostly logged through MyLog and reported as a boolean or int result
 * rather than thrown.
 */
package Tools;

import android.content.Context;
import android.content.res.AssetManager;

import MyView.NetworkHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FileUtils {

    /**
     * Cached AssetManager used by copyFilesFromAssets; it is filled from the application context
     * on the first call and reused afterwards, even when later calls pass a different Context.
     */
    public static AssetManager assets;

    // 从Assets中复制文件
    public static void copyAssetFile(Context context, String assetPath, String savePath, String fileName) {
        // The destination path comes from savePath and fileName through NetworkHelper.plusThree;
        // the folder is checked and created first, and if mkdirs fails nothing is copied.
        String filePath = NetworkHelper.plusThree(savePath, "/", fileName);
        File file = new File(savePath);
        if (!file.exists()) {
            MyLog.d("FileUtils", "创建文件夹 =1= " + savePath);
            if (!file.mkdirs()) {
                MyLog.d("FileUtils", "创建文件夹失败 =1= " + savePath);
                return;
            }
        }

        // An existing destination file is never overwritten: the copy runs only when nothing is at
        // filePath, otherwise the method just logs and returns.
        File existsFile = new File(filePath);
        if (!existsFile.exists()) {
            try {
                /*获得AssetManager对象，AssetManager对象是用来管理我们的asset目录下面的文件的*/
                AssetManager assetManager = context.getAssets();
                // 打开指定文件对应的输入流
                InputStream is = assetManager.open(assetPath);
                /*打开手机文件对应的输出流，其实就是创建了一个一模一样的文件，不过还没有内容，该流对象就是用来写内容给这个文件的*/
                FileOutputStream fos = new FileOutputStream(filePath);
                // 将asset内的文件逐块写入目标文件
                byte[] buffer = new byte[1024];
                int count = 0;
                // read returns -1 at end of stream, and only the count bytes actually read are
                // written, so a last partial block of, say, 300 of 1024 bytes carries no stale
                // buffer contents.
                while ((count = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, count);
                }
                fos.flush();
                /*关闭输入输出流*/
                is.close();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
                // Removes the possibly half-written target so a later call, which skips existing
                // files, copies it again instead of keeping a truncated file.
                existsFile.delete();
            }
        } else {
            MyLog.e("FileUtils", "文件存在 == " + filePath);
        }
    }

    /**
     * 复制目录
     */
    public static boolean copyDir(String fromPath, String toPath, boolean rewrite) {
        File fromFile = new File(fromPath);
        // Returns false only when the source is missing; once it exists the method returns true
        // whatever the individual copies report.
        if (!fromFile.exists()) {
            return false;
        }

        File[] files = fromFile.listFiles();
        File toFile = new File(toPath);

        // A failed mkdirs is only logged; the loop still runs and each copyFile then fails on its
        // own and returns -1.
        if (!toFile.exists()) {
            if (!toFile.mkdirs()) {
                MyLog.d("FileUtils", "创建目录失败 == " + toPath);
            }
        }

        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                // Subdirectories recurse with both paths ending in "/", and files go to copyFile
                // with the same rewrite flag, so from/a/b.txt lands at to/a/b.txt.
                if (files[i].isDirectory()) {
                    String oldPath = files[i].getPath() + "/";
                    String newPath = NetworkHelper.newBuilderWithTwo(toPath, "/")
                            .append(files[i].getName()).append("/").toString();
                    copyDir(oldPath, newPath, rewrite);
                } else {    // 如果是文件
                    String oldPath = files[i].getPath();
                    String newPath = NetworkHelper.newBuilderWithTwo(toPath, "/").append(files[i].getName()).toString();
                    copyFile(oldPath, newPath, rewrite);
                }
            }
        }
        return true;
    }

    /**
     * 删除文件夹下所有文件和文件夹
     *
     * @param sPath
     * @return true表示删除成功, false表示删除失败
     */
    public static boolean deleteDir(String sPath) {
        String msg = "";
        // 如果sPath不以文件分隔符结尾，自动添加文件分隔符
        String separator = File.separator;
        // Ending the path with the separator makes "/data/x" and "/data/x/" behave the same in the
        // checks below.
        if (!sPath.endsWith(separator)) {
            sPath = NetworkHelper.plusStrings(sPath, separator);
        }
        File dirFile = new File(sPath);
        if (!(dirFile.exists() && dirFile.isDirectory())) {
            msg = NetworkHelper.concatThree("删除目录失败：", sPath, "不存在！");
            MyLog.d("FileUtils", msg);
            return false;
        }
        boolean flag = true;
        // 删除子文件(夹)
        File[] files = dirFile.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                // Children are deleted depth first, and the loop stops at the first child that
                // cannot be removed, since File.delete cannot remove a directory that still has
                // contents.
                if (files[i].isFile()) {
                    // 删除子文件
                    flag = deleteFile(files[i].getAbsolutePath());
                    if (!flag) {
                        break;
                    }
                } else if (files[i].isDirectory()) {
                    // 删除子目录
                    flag = deleteDir(files[i].getAbsolutePath());
                    if (!flag) {
                        break;
                    }
                }
            }
        }
        // If any child failed, the directory is left partly emptied and false is returned without
        // trying to delete it.
        if (!flag) {
            msg = "删除目录失败！";
            MyLog.d("FileUtils", msg);
            return false;
        }
        // 删除当前目录
        return dirFile.delete();
    }

    /**
     * 解压ZIP文件到指定的路径
     *
     * @param zipname     要解压的zip文件名
     * @param extraction_path 要解压到哪个文件夹
     * @return 解压成功返回 true
     */
    public static boolean upZipFile(String zipname, String extraction_path) {
        ZipFile zipfile;
        try {
            // A path that cannot be opened as a ZIP makes the method return false before anything
            // is extracted.
            zipfile = new ZipFile(zipname);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        try {
            Enumeration<? extends ZipEntry> zlist = zipfile.entries();
            ZipEntry ze = null;
            byte[] buf = new byte[1024];
            // Base directory that every entry's resolved path is checked against through
            // isInsideDir.
            File baseDir = new File(extraction_path);
            while (zlist.hasMoreElements()) {
                ze = zlist.nextElement();
                // Directory entries are created with mkdir, one level only; the parent folders of
                // file entries are created separately below with mkdirs.
                if (ze.isDirectory()) {
                    File dirs = new File(NetworkHelper.newBuilderWith(extraction_path).append(ze.getName()).toString());
                    // Entries whose canonical path falls outside extraction_path, for instance
                    // names containing "../", are skipped and logged instead of being created.
                    if (!isInsideDir(baseDir, dirs)) {
                        MyLog.d("FileUtils", "跳过目录外的条目 == " + ze.getName());
                        continue;
                    }
                    dirs.mkdir();
                } else {
                    // 按路径逐级定位并创建文件所在的父目录
                    String name = ze.getName().replace("\\", "/");
                    // For "img/a/b.png" the parts are ["img","a","b.png"]: all but the last are
                    // walked from extraction_path to build the parent base/img/a, and "b.png"
                    // becomes the file name.
                    String[] strFiles = name.split("/");
                    File tempFile = new File(extraction_path);
                    if (strFiles.length > 1) {
                        for (int i = 0; i < strFiles.length - 1; i++) {
                            String strFile = strFiles[i];
                            tempFile = new File(tempFile, strFile);
                        }
                        String called = strFiles[strFiles.length - 1];
                        // The full target is checked before mkdirs so that no folder is created
                        // for an entry that will be skipped.
                        if (!isInsideDir(baseDir, new File(tempFile, called))) {
                            MyLog.d("FileUtils", "跳过目录外的条目 == " + ze.getName());
                            continue;
                        }
                        if (!tempFile.exists()) {
                            tempFile.mkdirs();
                        }
                        tempFile = new File(tempFile, called);
                    } else {
                        // A name with no "/" goes straight into extraction_path and passes the
                        // same containment check.
                        tempFile = new File(tempFile, name);
                        if (!isInsideDir(baseDir, tempFile)) {
                            MyLog.d("FileUtils", "跳过目录外的条目 == " + ze.getName());
                            continue;
                        }
                    }

                    // FileOutputStream truncates an existing file at this path, so extracting
                    // again overwrites earlier output.
                    OutputStream os = new BufferedOutputStream(new FileOutputStream(tempFile));
                    InputStream is = new BufferedInputStream(
                            zipfile.getInputStream(ze));
                    int readLen = 0;
                    while ((readLen = is.read(buf, 0, 1024)) != -1) {
                        os.write(buf, 0, readLen);
                    }
                    is.close();
                    os.close();
                }
            }
            zipfile.close();
            // True only after every entry was written or skipped; any IOException, including one
            // from isInsideDir, ends extraction with false and leaves files already written in
            // place.
            return true;
        } catch (IOException e) {
            MyLog.d("FileUtils", e.getMessage());
            return false;
        }
    }

    /**
     * Resolves both paths with getCanonicalPath, which removes "." and ".." segments and follows
     * symbolic links, then compares them as strings; an IOException from that call goes to the
     * caller.
     */
    private static boolean isInsideDir(File baseDir, File target) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        // The trailing separator stops a sibling with a shared prefix from matching: with base
        // /sdcard/out, /sdcard/outside/x fails while /sdcard/out/x passes.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.equals(basePath) || targetPath.startsWith(prefix);
    }

    /**
     * 将字符串写入txt文件
     *
     * @param str      :写入字符串
     * @param filePath :写入文件dir
     */
    public static void writeTxtFile(String str, String filePath) {
        if (filePath.equals("")) {
            MyLog.d("FileUtils", "写文件,写入的内容是空的");
            return;
        }
        // Any existing file is deleted first, so the write below starts from an empty file and
        // replaces earlier contents instead of adding to them.
        if (new File(filePath).exists()) {
            deleteFile(filePath);
        }

        // The file is created here only when the path does not end in a separator and its parent
        // exists or can be made; a failed createNewFile is only printed, and the block below tries
        // again.
        File f = new File(filePath);
        // 路径不是目录且父目录存在或创建成功时, 创建目标文件
        if (!f.exists() && !filePath.endsWith(File.separator)
                && (f.getParentFile() == null || f.getParentFile().exists() || f.getParentFile().mkdirs())) {
            try {
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        String strFilePath = filePath;
        RandomAccessFile dosfileWriter = null;

        try {
            File file = new File(strFilePath);
            if (!file.exists()) {
                MyLog.d("FileUtils", "写文件，文件不存在 == " + filePath);
                File parent = file.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                // 如果文件不存在，则创建文件
                file.createNewFile();
            }

            // Mode "rwd" makes each write of the file's content go synchronously to the storage
            // device.
            dosfileWriter = new RandomAccessFile(file, "rwd");
            // The file was deleted and recreated above, so its length is normally 0 and str is
            // written from the start.
            dosfileWriter.seek(file.length()); // 指针跳转到文件末尾
            // getBytes without a charset encodes with the platform default.
            dosfileWriter.write(str.getBytes());
            dosfileWriter.close();
            MyLog.d("FileUtils", "写文件完成 == " + filePath);
        } catch (Exception e) {
            MyLog.d("FileUtils", "写文件失败 == " + filePath + ",原因 == " + e);
        }
    }

    /**
     * 复制文件
     */
    public static int copyFile(String resPath, String desPath, boolean rewrite) {
        int byteread = 0;
        File desFile = new File(desPath);
        // Returns -1 without touching anything when the destination exists and rewrite is false;
        // with rewrite true the old file is deleted before copying.
        if (desFile.exists()) {
            if (!rewrite) { // 不允许覆盖
                return -1;
            } else {
                deleteFile(desPath);
            }
        }

        // Any failure while opening or copying, such as a missing source, is caught and reported
        // as -1; success returns 0.
        try {
            InputStream inStream = new FileInputStream(resPath); // 读入原文件
            OutputStream fs = new FileOutputStream(desPath);
            byte[] buffer = new byte[1024];

            while ((byteread = inStream.read(buffer)) > 0) {
                fs.write(buffer, 0, byteread);
            }
            inStream.close();
            fs.close();
            return 0;
        } catch (Exception e) {
            MyLog.d("FileUtils", "copySdcardFile ex:" + e.toString());
            return -1;
        }
    }

    /**
     * 复制整个文件夹内容
     *
     * @param assetsPath Assets目录下的文件夹路径
     * @param savePath   复制到本地的路径
     */
    public static void copyFilesFromAssets(Context context, String assetsPath, String savePath) {
        try {
            MyLog.d("FileUtils", "copyFilesFromAssets assetsPath ==" + assetsPath + "，savePath == " + savePath);
            if (assets == null) {
                assets = context.getApplicationContext().getAssets();
            }
            /*获取assets目录下的所有文件及目录名*/
            String fileContents[] = assets.list(assetsPath);

            MyLog.d("FileUtils", "fileContents.length == " + fileContents.length);
            for (String str : fileContents) {
                // An asset name counts as a folder when listing it yields children: "songs/a" with
                // two entries is recreated under savePath and walked recursively, while a name
                // with no children, which includes an empty asset folder, goes to copyAssetFile.
                int count = assets.list(assetsPath + "/" + str).length;
                if (count > 0) {    // 文件夹
                    File file = new File(savePath + "/" + str);
                    MyLog.d("FileUtils", "创建文件夹 == " + savePath + "/" + str);
                    if (!file.exists()) {
                        if (!file.mkdirs()) {
                            MyLog.d("FileUtils", "创建文件夹失败 == " + savePath + "/" + str);
                        }
                    }
                    MyLog.d("FileUtils", "文件夹 assetsPath == " + assetsPath + "/" + str + ",savePath == " +
                            savePath + "/" + str);
                    // 递归复制文件夹
                    copyFilesFromAssets(context, assetsPath + "/" + str, savePath + "/" + str);
                } else {    // 文件
                    // copyAssetFile leaves files that already exist untouched, so repeated calls
                    // copy only what is missing.
                    copyAssetFile(context, assetsPath + "/" + str, savePath, str);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除文件或文件夹
     *
     * @param sPath 要删除的目录或文件
     * @return 删除成功返回 true，否则返回 false
     */
    public static boolean deleteAll(String sPath) {
        boolean flag = false;
        File file = new File(sPath);
        // A missing path returns false; otherwise regular files go to deleteFile and anything else
        // goes to deleteDir.
        if (!file.exists()) { // 判断目录或文件是否存在
            return flag;
        } else {
            if (file.isFile()) { // 为文件时调用删除文件方法
                return deleteFile(sPath);
            } else {  // 为目录时调用删除目录方法
                return deleteDir(sPath);
            }
        }
    }

    /**
     * 删除单个文件
     *
     * @param sPath 被删除文件的文件名
     * @return 单个文件删除成功返回true，否则返回false
     */
    public static boolean deleteFile(String sPath) {
        File file = new File(sPath);
        // 路径为文件且不为空则进行删除
        if (file.exists() && file.isFile()) {
            // True only when the path exists, is a regular file and File.delete succeeds;
            // directories and missing paths give false.
            if (file.delete()) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * 判断目录是否存在
     */
    public static boolean dirIsExists(String dirAddr) {
        File file = new File(dirAddr);
        // 判断文件夹是否存在
        if (file.exists()) {
            // A path that exists but is a file yields false.
            return file.isDirectory();
        }
        return false;
    }

    /**
     * 文件是否存在
     *
     * @param strFile
     */
    public static boolean fileIsExists(String strFile) {
        try {
            File flie = new File(strFile);
            // Only an existing regular file gives true; directories, missing paths and any
            // exception thrown by the checks give false.
            if (flie.exists()) {
                if (flie.isFile()) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 新建目录
     *
     * @param dirAddr
     * @return boolean
     */
    public static boolean newDir(String dirAddr) {
        // Starts as true so that a path that already exists counts as success; only a failed
        // mkdirs returns false.
        boolean bFlag = true;
        String log = "";
        File myFile = new File(dirAddr);
        if (!myFile.exists()) {
            bFlag = myFile.mkdirs();
            if (!bFlag) {
                log = "新建目录失败 == ";
            } else {
                log = "新建目录成功 == ";
            }
            log = log + dirAddr;
            MyLog.d("FileUtils", log);
        } else {
            MyLog.d("FileUtils", "目录已存在 == " + dirAddr);
        }
        return bFlag;
    }

    /**
     * 读取文件内容
     *
     * @param filePath :文件路径+文件名
     * @return
     */
    public static String readTxtFile(String filePath) {
        String data = "";
        File f = new File(filePath);
        // A directory returns an empty string at once; a missing file is caught below as
        // FileNotFoundException and also yields "".
        if (f.isDirectory()) { // 如果是一个目录
            MyLog.d("FileUtils", "读取文件失败，这是一个目录 == " + filePath);
            return data;
        }
        InputStream inputStream = null;

        try {
            inputStream = new FileInputStream(f);
            // InputStreamReader without a charset decodes with the platform default.
            InputStreamReader inputStreamReader = new InputStreamReader(
                    inputStream);
            BufferedReader reader = new BufferedReader(inputStreamReader);
            String tempString = "";
            // line starts at 1 and becomes 0 after the first line, so "\n" goes between lines but
            // not before the first or after the last: "a\nb\n" comes back as "a\nb".
            int line = 1;

            // 分行读取
            while ((tempString = reader.readLine()) != null) {
                if (line == 0) {
                    data += "\n";
                }
                data += tempString;
                line = 0;
            }
            inputStream.close();
        } catch (FileNotFoundException e) {
            data = "";
            MyLog.d("FileUtils", "读取文件失败，文件不存在 == " + filePath);
            return data;
        } catch (IOException e) {
            // On other read errors the text collected so far is returned.
            MyLog.d("FileUtils", e.getMessage());
            return data;
        }

        return data;
    }

    /**
     * 从Assets中读取文件, 返回String字符串
     */
    public static String readTxtFromAssets(Context context, String assetPath){
        AssetManager assetManager = context.getApplicationContext().getAssets();
        StringBuffer sb =new StringBuffer();
        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        String line = null;
        try {
            // 返回字节输入流
            is = assetManager.open(assetPath);
            // 返回另外一个输入流, 字符输入流
            isr = new InputStreamReader(is);
            br = new BufferedReader(isr);
            // 读取第一行
            line = br.readLine();
            // Lines are joined as in readTxtFile, with "\n" put before every line after the first,
            // so "x\ny\n" yields "x\ny"; on an IOException the text read so far is returned, and
            // all readers are closed in finally.
            while (line != null) {
                // 把line追加到sb
                sb.append(line);
                // 读取下一行
                line = br.readLine();
                if (line == null) {
                    break;
                }
                // 如果line!=null,在前面加上换行
                line = "\n" + line;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
                if (isr != null) {
                    isr.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}
