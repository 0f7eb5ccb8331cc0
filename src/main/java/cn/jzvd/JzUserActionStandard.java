package cn.jzvd;

public interface JzUserActionStandard extends JzUserAction {

    /**
     * Extra user-action codes, added to the ones declared in JzUserAction.
     */
    int ON_CLICK_START_THUMB = 101;
    int ON_CLICK_BLANK = 102;
    int ON_CLICK_START_WIFIDIALOG = 103;
}
