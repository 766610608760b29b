// A small working replacement for the image-viewer bean uk.co.senab.photoview.scale.ImageEntity (no registry
// serves it): one picture to show, its path or URL and the remark shown with it.
package uk.co.senab.photoview.scale;

import java.io.Serializable;

public class ImageEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String mImagePath;
    private String mRemark;

    public String getImagePath() {
        return mImagePath;
    }

    public void setImagePath(String imagePath) {
        mImagePath = imagePath;
    }

    public String getRemark() {
        return mRemark;
    }

    public void setRemark(String remark) {
        mRemark = remark;
    }
}
