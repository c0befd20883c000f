/*
 * Creates and extracts zip archives with java.util.zip. zip opens one ZipOutputStream on dest and
 * hands src, or each top-level child when src is a folder, to addToZip, which recurses into
 * folders and builds entry names from a slash-separated prefix. unzip walks the archive's entries,
 * creates folders and copies each file's bytes, passing every target path through resolveInDir,
 * which throws when the canonical path lands outside descDir. I/O errors leave unzip as
 * IOException and zip as RuntimeException, while addToZip only prints them.
 */
package Tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ZipUtil
{

    /**
     * 将要压缩的文件、文件夹，添加进zip输出流中
     */
    public static void addToZip(ZipOutputStream zipo, File file, String prefix)
    {
        FileInputStream fin = null;
        try
        {
            // A folder adds its own name to the prefix, e.g. prefix "" and folder a holding b.txt
            // gives entry "a/b.txt"; an empty folder produces no entry.
            if (file.isDirectory())
            {
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++)
                {
                    addToZip(zipo, files[i], prefix + file.getName() + "/");
                }
            } else
            {
                // Only len bytes of each read are written, since the last chunk is usually shorter
                // than the 4 KB buffer; read returns -1 at end of file.
                byte[] buf = new byte[1024 * 4];
                fin = new FileInputStream(file);
                zipo.putNextEntry(new ZipEntry(prefix + file.getName()));
                int len;
                while ((len = fin.read(buf)) != -1)
                {
                    zipo.write(buf, 0, len);
                }
                // closeEntry ends this entry before the next putNextEntry, while the zip stream
                // stays open for the caller.
                zipo.closeEntry();
            }
        } catch (IOException e)
        {
            // An IOException for one file is printed only, so the calling loop goes on with the
            // next sibling.
            e.printStackTrace();
        } finally
        {
            try
            {
                if (fin != null)
                {
                    // Closes only the input file; the zip output stream is closed by zip().
                    fin.close();
                }
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * 解压文件
     *
     * @param zipFile   需要解压的zip文件
     * @param descDir   解压的目的目录
     * @throws IOException
     */
    public static void unzip(String zipFile, String descDir) throws IOException
    {
        File pathFile = new File(descDir);
        ZipFile zip = null;

        try
        {
            zip = new ZipFile(zipFile);
            Enumeration entries = zip.entries();
            // The output folder is made only after the archive opens, so a missing or unreadable
            // zip fails before any folder is created.
            pathFile.mkdirs();
            for (; entries.hasMoreElements(); )
            {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String zipEntryName = entry.getName();
                InputStream in = null;
                FileOutputStream out = null;
                try
                {

                    // Directory entries end with '/', which the substring drops, e.g. "songs/"
                    // becomes descDir/songs; continue also skips out.flush(), which would fail on
                    // the null out, while the finally block still runs.
                    if (entry.isDirectory())
                    {
                        //声明目录
                        String dirPath = descDir + File.separator + zipEntryName.substring(0, zipEntryName.length() - 1);
                        //创建目录
                        File dir = resolveInDir(descDir, dirPath);
                        dir.mkdirs();
                        continue;
                    } else
                    {
                        //文件路径
                        int index = zipEntryName.lastIndexOf("\\");
                        // Parent folders are made for both backslash and slash separators, each
                        // checked against descDir, e.g. "a/b/c.mp3" creates descDir/a/b before the
                        // file is opened.
                        if (index != -1)
                        {
                            File temp = resolveInDir(descDir, descDir + File.separator + zipEntryName.substring(0, index));
                            temp.mkdirs();
                        }
                        index = zipEntryName.lastIndexOf("/");
                        if (index != -1)
                        {
                            File temp = resolveInDir(descDir, descDir + File.separator + zipEntryName.substring(0, index));
                            temp.mkdirs();
                        }


                        //文件输出流
                        File outfile = resolveInDir(descDir, descDir + File.separator + entry.getName());
                        //在zip文件上面开流
                        in = zip.getInputStream(entry);
                        //创建文件
                        out = new FileOutputStream(outfile);
                        int c;
                        byte[] by = new byte[1024];
                        //写文件
                        while ((c = in.read(by)) != -1)
                        {
                            out.write(by, 0, c);
                        }
                    }
                    // Reached only for file entries, where out was opened above and is not null.
                    out.flush();

                } catch (IOException e)
                {
                    e.printStackTrace();
                    // An error on one entry stops the whole extraction: the outer catch wraps this
                    // message a second time, and files already written stay on disk.
                    throw new IOException("解压失败：" + e.toString());
                } finally
                {
                    // 关闭流
                    if (in != null)
                    {
                        try
                        {
                            // Close errors are ignored so that a failure on one stream does not
                            // stop the other from closing.
                            in.close();
                        } catch (IOException e)
                        {
                        }
                    }
                    if (out != null)
                    {
                        try
                        {
                            out.close();
                        } catch (IOException e)
                        {
                        }
                    }
                }
            }
        } catch (IOException e)
        {
            e.printStackTrace();
            throw new IOException("解压失败：" + e.toString());
        } finally
        {
            if (zip != null)
            {
                try
                {
                    zip.close();
                } catch (IOException e)
                {
                }
            }
        }
    }

    /**
     * 返回位于解压目录之内的文件，否则抛出异常
     */
    private static File resolveInDir(String descDir, String path) throws IOException
    {
        // Canonical paths resolve ".." and symlinks on both sides, e.g. descDir /data/x with entry
        // "../y.txt" gives /data/y.txt, which lacks the /data/x/ prefix and so throws.
        String basePath = new File(descDir + File.separator).getCanonicalPath();
        // The trailing separator stops a sibling such as /data/x2 from matching the base /data/x.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        File target = new File(path).getCanonicalFile();
        String targetPath = target.getPath();
        // descDir itself is allowed, since a directory entry can resolve to it.
        if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix))
        {
            throw new IOException("压缩条目路径超出解压目录：" + path);
        }
        return target;
    }

    /**
     * 压缩文件
     * eg：zip("files/3.0/D_Room", "files/zip.zip");
     */
    public static void zip(String src, String dest)
    {
        // 提供了一个数据项压缩成一个ZIP归档输出流
        ZipOutputStream out = null;

        try
        {
            File outFile = new File(dest); // 压缩文件路径
            File fileOrDirectory = new File(src);// 源文件或者目录

            // Creating the FileOutputStream creates or truncates dest before anything is read; a
            // missing parent folder makes it throw, and that error becomes the RuntimeException
            // below.
            out = new ZipOutputStream(new FileOutputStream(outFile));

            // 如果此文件是一个文件，否则为false。
            if (fileOrDirectory.isFile())
            {
                // A single file becomes one entry named after the file, with no folder part.
                addToZip(out, fileOrDirectory, "");
            } else
            {
                // 返回一个抽象路径名数组，这些路径名表示此抽象路径名表示的目录中的文件。
                File[] entries = fileOrDirectory.listFiles();
                // For a folder, only its contents are added with an empty prefix, so the src
                // folder's own name is not in the archive, e.g. D_Room holding a.txt gives entry
                // "a.txt".
                for (int i = 0; i < entries.length; i++)
                {
                    // 递归压缩根目录下的所有文件
                    addToZip(out, entries[i], "");
                }
            }

        } catch (IOException e)
        {
            // Failures are logged and passed on to the caller as an unchecked exception.
            e.printStackTrace();
            throw new RuntimeException("压缩失败：" + e.toString(), e);
        } finally
        {
            // Closing the ZipOutputStream writes the archive's central directory, so the file on
            // disk is only complete after this close.
            try
            {
                // 关闭输出流
                if (out != null) out.close();
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }
}
