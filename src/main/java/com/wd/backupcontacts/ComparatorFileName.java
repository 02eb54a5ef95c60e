/*
 * Orders device file entries by name, string-wise, so equal-length numeric name prefixes sort
 * smallest first for keepNumber.
 */
package com.wd.backupcontacts;

import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileInfo;

import java.util.Comparator;

public class ComparatorFileName implements Comparator<ReceiveWebdavProfindFileInfo>{

	@Override
	public int compare(ReceiveWebdavProfindFileInfo lhs, ReceiveWebdavProfindFileInfo rhs) {
		return (lhs.getFileName().compareTo(rhs.getFileName()));
	}

}
