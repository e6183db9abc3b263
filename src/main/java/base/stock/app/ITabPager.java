package base.stock.app;

/** A page of a tab pager: it knows its tab position and can scroll back to its top. */
public interface ITabPager {

    /** @return whether the page scrolled (false when it already was at the top). */
    boolean scrollToTop();

    void setTabPosition(int position);
}
