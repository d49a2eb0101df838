/*
 * Fetches question media files from the server into local folders under DB_PATH, inside
 * system_mpsc, then a folder named by folder id, then one named by question id. download creates
 * system_mpsc if needed, but fills only folder and question subfolders that already exist. For
 * each question id in qlist it takes that question's file-name array from res and streams each
 * file from server_url into place. Errors are swallowed at each level, so a failing file or
 * question is skipped and the rest go on, and the caller gets no result showing what succeeded.
 */
package hr.drarevio.helper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public class Downloder {

    public static void download(int folderid,HashMap res,ArrayList<Integer> qlist) {
        String path;
        try {
            path= AppConstant.DB_PATH+"system_mpsc";
            File d = new File(path);
            if(!d.exists())
                d.mkdir();
            // A folder id of 3 gives DB_PATH plus system_mpsc/3.
            path = path+"/"+folderid;
            File folder = new File(path);
            // only folders that are already present get filled
            if(!folder.exists())
                return;
            folder.mkdir();
        } catch (Exception e) {
            return;
        }

        try {
            for (int i = 0; i < qlist.size(); i++) {
                try {
                    int qid = qlist.get(i);
                    String qpath = "/"+qid+"";
                    File questionFolder = new File(path+qpath);
                    if(!questionFolder.exists())
                        continue;
                    questionFolder.mkdir();
                    // res must map each Integer question id to a String array of file names; a
                    // missing key leaves filelist null, the loop below throws, and the outer catch
                    // skips that question.
                    String []filelist =(String[]) res.get(qid);
                    for (int j=0; j<filelist.length; j++) {
                        InputStream in = null;
                        FileOutputStream out = null;
                        try{
                            String img=filelist[j];
                            File target = new File(path+qpath+"/"+img);
                            // Skips any file name that resolves outside the question folder, such
                            // as one that climbs up with "..".
                            if(!isInside(questionFolder, target))
                                continue;
                            // With folder id 3, question 17 and file a.png, the address is
                            // server_url followed by 3//17//a.png.
                            URL url = new URL(AppConstant.server_url+folderid+"//"+qid+"//"+img);
                            in = new BufferedInputStream(url.openStream(), 20000);
                            if(in!=null){
                                System.out.println("hsdkjfhdkg");
                                out = new FileOutputStream(target);
                                byte[] buf = new byte[9000];
                                int length = 0;
                                // read returns -1 at end of stream, which ends the loop; a read of
                                // 0 bytes just writes nothing and tries again.
                                while ((length = in.read(buf, 0,buf.length)) >= 0) {
                                    out.write(buf, 0,length);
                                }
                                System.out.println("write");
                                out.close();
                            }
                        }
                        catch(Exception e){

                        }
                        finally {
                            // both streams are closed whether the copy ends or fails
                            try { if (out != null) out.close(); if (in != null) in.close(); } catch (IOException e) { }
                        }
                    }
                } catch (Exception e) {
                    // a failing question is skipped, the next one is tried
                }
            }
        } catch (Exception e) {

        }

    }

    private static boolean isInside(File base, File target) throws IOException {
        // The trailing separator stops a sibling such as base2 from matching base, and canonical
        // paths resolve ".." and links before the prefix test.
        String basePath = base.getCanonicalPath() + File.separator;
        return target.getCanonicalPath().startsWith(basePath);
    }



}
