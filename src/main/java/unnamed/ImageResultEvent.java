package unnamed;

import java.io.File;

/**
 * 选图结果：选中的图片文件
 */
public class ImageResultEvent {

    private final File result;

    public ImageResultEvent(File result) {
        this.result = result;
    }

    public File getResult() {
        return result;
    }
}
