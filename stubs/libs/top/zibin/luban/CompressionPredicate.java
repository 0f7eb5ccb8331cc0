/*
 * Stand-in for the Luban image compressor: decides per path whether to compress.
 */
package top.zibin.luban;

public interface CompressionPredicate {
    /**
     * @return true 表示压缩，false 原样返回
     */
    boolean apply(String path);
}
