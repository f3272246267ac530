package unnamed;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * 标签页的数据
 */
public interface TabItem extends CustomTabEntity {
}
