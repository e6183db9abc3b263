package com.quaroza.stock.ui.reddot;

import java.util.List;

/** The tree of red dots: every node with its parent, the leaves, and each leaf's starting state. */
public interface IDotHelperConfig {

    interface IDotNode {
        int getSelfId();

        int getParentId();
    }

    /** All nodes below the root, each listed after its parent. */
    List<IDotNode> getDotNodes();

    List<IDotNode> getLeafNodes();

    /** Whether the leaf [id] starts red. */
    boolean traverse(int id);
}
