package cn.raldevex.mmbclient.imgdownload;

public class ImagePlaceholder {
}
