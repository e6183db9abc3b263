package base.stock.app;

/**
 * A fragment that only holds another fragment (e.g. for lazy commit in a pager); its children
 * look past it for their real parent, see BaseFragment.getParentFragmentFix().
 */
public interface IParentFragmentHolder {
}
