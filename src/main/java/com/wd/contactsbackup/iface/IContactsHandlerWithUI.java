/*
 * Callback contract for a UI: error and other messages keyed by an int method, success with a
 * message, showing, updating and dismissing progress, and delivering a list of ContactsRecordBean
 * records.
 */
package com.wd.contactsbackup.iface;

import com.wd.contactsbackup.ContactsRecordBean;

import java.util.List;

public interface IContactsHandlerWithUI {

    public void showErrorMsg(int method);
    
    public void isRestoreExceptionExit();
    
    public void showProgress();
    
    public void dismissProgress();
    
    public void setProgress(int progress);
    
    public void contactsHandlerOtherMsg(int method);
    
    public void contactsHandlerSucess(int method,String msg);
    
    public void handlerFileList(int ignore,List<ContactsRecordBean> recordBeans);
    
}
