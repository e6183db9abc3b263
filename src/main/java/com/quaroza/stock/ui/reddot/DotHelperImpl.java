/*
 * Keeps red-dot states in a tree of TreeNode<DotData> whose shape comes from an IDotHelperConfig.
 * Nodes are inserted under a root with id 0, and then each leaf is seeded with a value. Writing a
 * node's data recomputes every ancestor below the root from its children and broadcasts
 * DOT_HELPER_STATUS_CHANGE. Reads look a node up by id and return false, 0 or null when it is
 * absent. Lookups through getDotDataByID and all writes synchronize on this instance.
 */
package com.quaroza.stock.ui.reddot;

import base.stock.consts.Event;
import base.stock.tools.component.BroadcastUtil;
import base.stock.tools.component.IntentUtil;

import com.quaroza.stock.data.DotData;

import java.util.List;
import java.util.Objects;

/**
 * 功能：实现小红点的逻辑
 * 1.按照小红点关系图,初始化树形图
 * 2.根据需求，对树随意设置对应小红点的信息，自动更新
 * 3.获取小红点信息
 */
public class DotHelperImpl implements IDotHelper {
    public static final int ID_DOT_ROOT = 0;
    /**
     * Has self id and parent id both 0; that equality is what stops the upward propagation in
     * setDataByID.
     */
    private TreeNode<DotData> root;

    public DotHelperImpl(IDotHelperConfig dotConfig) {
        // A RuntimeException during construction is only printed, so the helper can be left with a
        // partly built tree in which ids never inserted behave as absent.
        try {
            initTreeDot(dotConfig);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private TreeNode<DotData> initTreeDot(IDotHelperConfig dotConfig) throws RuntimeException {
        root = new TreeNode<>();
        root.setSelfId(ID_DOT_ROOT);
        root.setParentId(ID_DOT_ROOT);
        root.setData(null);

        //创建树图
        for (IDotHelperConfig.IDotNode node : dotConfig.getDotNodes()) {
            // Nodes are created in config order and null entries are skipped; one failed insertion
            // aborts the whole build.
            if (node != null && !createTreeNode(node.getSelfId(), node.getParentId(), root)) {
                throw new RuntimeException("create treeDot fail");
            }
        }

        //初始化叶子节点数据和所有父节点的紅點狀態
        for (IDotHelperConfig.IDotNode leafNode : dotConfig.getLeafNodes()) {
            int id = leafNode.getSelfId();
            // Seeding goes through setDataByID, so each leaf's value also propagates to its
            // ancestors and sends a broadcast.
            setDataByID(id, dotConfig.traverse(id));
        }
        return root;
    }

    @Override
    public boolean getDataByID(int dotID) {
        DotData dotData = getDotDataByID(dotID);
        return dotData != null && dotData.getRed();
    }

    @Override
    public boolean mineTabHasRedExceptMsgCenter() {
        TreeNode<DotData> mineNode;
        mineNode = root.findTreeNodeById(1);
        if (mineNode == null) {
            return false;
        }
        for (TreeNode<DotData> node : mineNode.childList) {
            // Looks only at the direct children of node 1 and skips child 5; red on any other
            // child returns true.
            if (node.selfId != 5 && node.data != null && node.data.getRed()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getNumByID(int dotID) {
        DotData dotData = getDotDataByID(dotID);
        return dotData != null ? dotData.getUnreadNum() : 0;
    }

    public synchronized DotData getDotDataByID(int dotID) {
        TreeNode<DotData> currentNode;
        currentNode = root.findTreeNodeById(dotID);
        if (currentNode == null) {
            return null;
        }
        return currentNode.getData();
    }

    @Override
    public void setDataByID(int dotID, boolean data) {
        setDataByID(dotID, new DotData(data));
    }

    @Override
    public void setNumByID(int dotID, int data) {
        setDataByID(dotID, new DotData(data));
    }

    private synchronized void setDataByID(int dotID, DotData data) {
        TreeNode<DotData> currentNode;
        currentNode = root.findTreeNodeById(dotID);
        // Unknown ids are ignored. If Objects.equals finds the new data equal to the current data,
        // nothing changes and no broadcast is sent.
        if (currentNode == null || Objects.equals(data, currentNode.getData())) {
            return;
        }

        //设置节点数据
        if (currentNode.getData() == null) {
            currentNode.setData(new DotData(0));
        }
        DotData dotData = currentNode.getData();
        if (dotData != null) {
            // Copies into the node's existing DotData instead of storing the argument object.
            dotData.copy(data);
        }

        //向上更新父节点数据
        TreeNode<DotData> parentNode = currentNode.getParentNode();
        // Climbs until reaching the node whose self id equals its parent id, the root, which is
        // not updated. Each ancestor is reset and then adds the data of every child, so its value
        // reflects all of its children, not only the one that changed.
        while (parentNode != null && parentNode.getSelfId() != parentNode.getParentId()) {
            if (parentNode.getData() == null) {
                parentNode.setData(new DotData(0));
            }
            DotData parentDotData = parentNode.getData();
            if (parentDotData != null) {
                parentDotData.reset();
            }
            List<TreeNode<DotData>> childNodes = parentNode.getChildList();
            for (TreeNode<DotData> childNode : childNodes) {
                DotData currentParentData = parentNode.getData();
                if (currentParentData != null) {
                    currentParentData.add(childNode.getData());
                }
            }
            parentNode = parentNode.getParentNode();
        }

        // Sent once per effective change, after the whole chain of ancestors has been recomputed.
        BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.DOT_HELPER_STATUS_CHANGE));   //发送消息

    }

    /* 创建树形节点*/
    private static boolean createTreeNode(int selfId, int parentId, TreeNode<DotData> root) {
        if (root == null) {
            return false;
        }
        TreeNode<DotData> currentNode = new TreeNode<>(selfId, parentId, new DotData(0));
        return root.insertJuniorNode(currentNode);
    }


}
