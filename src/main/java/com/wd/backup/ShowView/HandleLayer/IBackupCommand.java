/*
 * Declares one no-argument operation, checkFirstBakcup, for implementers to supply.
 */
package com.wd.backup.ShowView.HandleLayer;

public abstract interface IBackupCommand {

	public abstract void checkFirstBakcup();
}
