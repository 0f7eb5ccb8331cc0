/*
 * Stand-in for the JPush SDK (the push service is not rebuilt): result of setAlias/setTags.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    /**
     * @param code 0 成功
     */
    void gotResult(int code, String alias, Set<String> tags);
}
