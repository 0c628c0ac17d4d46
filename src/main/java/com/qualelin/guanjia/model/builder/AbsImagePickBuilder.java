/*
 * Fluent settings holder for image picking. Each setter returns this for chaining; until they are
 * called, compress width and height stay 0 and both the crop and compress flags stay false.
 */
package com.qualelin.guanjia.model.builder;

public class AbsImagePickBuilder {
    public int mCompressX;
    public int mCompressY;
    public boolean mCropAble = false;
    public boolean isCompress = false;

    /**
     * x and y are stored as given, with no range check.
     */
    public AbsImagePickBuilder compressSize(int x, int y){
        this.mCompressX = x;
        this.mCompressY = y;
        return this;
    }
    public AbsImagePickBuilder isCompress(boolean compress){
        this.isCompress = compress;
        return this;
    }

    public AbsImagePickBuilder cropAble(boolean cropAble){
        this.mCropAble = cropAble;
        return this;
    }

    public int getCompressX() {
        return mCompressX;
    }

    public int getCompressY() {
        return mCompressY;
    }

    public boolean isCropAble() {
        return mCropAble;
    }

    public boolean isCompress() {
        return isCompress;
    }

}
