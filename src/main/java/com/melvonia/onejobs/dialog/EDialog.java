package com.melvonia.onejobs.dialog;

/**
 * @desc 对话框类型
 */
public enum EDialog {
    WAITING_DIALOG,/*等待框*/
    UPLOAD_DIALOG,/*上传进度框*/
    /**
     * LIST_DIALOG has no description comment.
     */
    LIST_DIALOG,
}
