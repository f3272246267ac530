package unnamed;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * 标签页选中监听
 */
public interface TabSelectListener extends OnTabSelectListener {
}
