package com.cloud.classroom.ui;

/**
 * Callback for the dialog buttons. The clicked dialog is passed back along with isOk.
 */
public interface CommonDialog$OnCommonDialog {
        public abstract void OnClick(boolean isOk, CommonDialog commonDialog);
    }
