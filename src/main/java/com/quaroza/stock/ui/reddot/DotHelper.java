package com.quaroza.stock.ui.reddot;

import base.stock.trade.utils.Prefs;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's red-dot tree (DotHelperImpl over the nodes below). Node 1 is the "mine" tab, with
 * the message centre (5), the investment newsletter (7), new IPOs (10, counted), IPOs open for
 * subscription (11) and the settings pages not yet visited (15 default page, 16 home tabs,
 * 17 pro/lite, 18 other settings tips) under it.
 */
public final class DotHelper implements IDotHelperConfig {

    private static final int ID_MINE = 1;
    private static final int[] LEAVES = {5, 7, 10, 11, 15, 16, 17, 18};
    /** Leaves that are red until their page is first visited (Prefs.visitPage). */
    private static final int[] VISIT_LEAVES = {15, 16, 17, 18};

    private static volatile IDotHelper instance;

    private DotHelper() {
    }

    public static IDotHelper getInstance() {
        if (instance == null) {
            synchronized (DotHelper.class) {
                if (instance == null) {
                    instance = new DotHelperImpl(new DotHelper());
                }
            }
        }
        return instance;
    }

    private static IDotNode node(int selfId, int parentId) {
        return new IDotNode() {
            @Override
            public int getSelfId() {
                return selfId;
            }

            @Override
            public int getParentId() {
                return parentId;
            }
        };
    }

    @Override
    public List<IDotNode> getDotNodes() {
        List<IDotNode> nodes = new ArrayList<>();
        nodes.add(node(ID_MINE, DotHelperImpl.ID_DOT_ROOT));
        nodes.addAll(getLeafNodes());
        return nodes;
    }

    @Override
    public List<IDotNode> getLeafNodes() {
        List<IDotNode> leaves = new ArrayList<>();
        for (int id : LEAVES) {
            leaves.add(node(id, ID_MINE));
        }
        return leaves;
    }

    @Override
    public boolean traverse(int id) {
        for (int visit : VISIT_LEAVES) {
            if (visit == id) {
                return !Prefs.isVisit(id);
            }
        }
        return false;
    }
}
