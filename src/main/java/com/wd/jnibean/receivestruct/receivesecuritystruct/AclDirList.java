package com.wd.jnibean.receivestruct.receivesecuritystruct;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of task 410: all folders of the user, and those it may write.
 */
public class AclDirList {
	private List<AclPathInfo> mListAclInfo = new ArrayList<AclPathInfo>();
	private List<AclPathInfo> mListWriteAclInfo = new ArrayList<AclPathInfo>();

	public List<AclPathInfo> getListAclInfo() {
		return mListAclInfo;
	}

	public List<AclPathInfo> getListWriteAclInfo() {
		return mListWriteAclInfo;
	}
}
