package com.ixdetro.library.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.ixdetro.library.view.loading.KProgressHUD;

import java.io.File;
import java.math.BigDecimal;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * The holder class creates the single instance on the first getInstance call, and class
 * initialisation makes that thread safe.
 */
public class CompRessUtil {


    /**
     * 图片压缩监听
     */
    public interface ComPressListener{
        void onSuccess(File file);
    }

    private static class CompRessUtilHolder {
        private static final CompRessUtil mInstance = new CompRessUtil();
    }

    public static CompRessUtil getInstance() {
        return CompRessUtilHolder.mInstance;
    }

    public KProgressHUD hud;

    public void compressPic(final Context context, String imagePath,final String type, final ComPressListener listener) {
        // ignoreBy(450) leaves images of 450 KB or less uncompressed.
        Luban.with(context).load(imagePath)
                .ignoreBy(450)
                .setTargetDir(FileUtils.getPath())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and GIFs, matched in any letter case, are passed through
                        // without compressing.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Types "50" and "51" repeat compression until the file is under 450 KB,
                        // as long as each pass still makes it smaller. Any other type, or a pass
                        // that Luban skipped or could not shrink, accepts this result.
                        boolean shrunk = file.length() < new File(imagePath).length();
                        if (type.equals("50") && shrunk) { //Luban 压缩后检查是否仍不小于450KB，如果是则继续压缩
                            lubanCompress(file,context,type,listener);
                        }else if (type.equals("51") && shrunk){
                            lubanCompress(file,context,type,listener);
                        }else {
                            File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                            if (dir != null) {
                                DeleteFileUtil.deleteDirectory(dir.getAbsolutePath());//删除应用自己的 Pictures 文件夹，不动共享相册
                            }
                            listener.onSuccess(file);
                        }
                    }

                    // Failures are ignored, so the listener is never called when compression
                    // fails.
                    @Override
                    public void onError(Throwable e) {
                    }
                }).launch();
    }

    private void lubanCompress(File file,Context context,String type,ComPressListener listener){
        BigDecimal bigDecimal = new BigDecimal(file.length());
        // Dividing by 1024 always ends exactly, so this never throws. For example, 460800 bytes
        // gives 450, which triggers another pass.
        BigDecimal sizeInKb = bigDecimal.divide(new BigDecimal(1024));
        if (sizeInKb.doubleValue()>=450){
            // The output of the previous pass becomes the next input, and this repeats until the
            // size drops below 450 KB or a pass no longer shrinks it.
            compressPic(context,file.getAbsolutePath(),type,listener);
        }else {
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir != null) {
                DeleteFileUtil.deleteDirectory(dir.getAbsolutePath());//删除应用自己的 Pictures 文件夹，不动共享相册
            }
            listener.onSuccess(file);
        }
    }

}
