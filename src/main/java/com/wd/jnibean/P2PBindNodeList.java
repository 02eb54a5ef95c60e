/*
 * The setter stores a fresh ArrayList copy, so later changes to the caller's list don't reach this
 * one, while the getter hands out the live list.
 */
package com.wd.jnibean;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices bound on the remote-access server.
 */
public class P2PBindNodeList {
	private List<P2PBindNode> mListP2pBindNode = new ArrayList<P2PBindNode>();

	public List<P2PBindNode> getListP2pBindNode() {
		return mListP2pBindNode;
	}

	public void setListP2pBindNodeWithCopy(List<P2PBindNode> listP2pBindNode) {
		mListP2pBindNode = new ArrayList<P2PBindNode>(listP2pBindNode);
	}
}
