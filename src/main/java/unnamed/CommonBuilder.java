/*
 * Arguments subclass whose setPosition override forwards to the parent and returns this instance.
 * newInstance gives a fresh one to start a chain of setters.
 */
package unnamed;

import com.dorratec.coin.common.Arguments;

public class CommonBuilder extends Arguments {

    @Override
    public Arguments setPosition(int position) {
        super.setPosition(position);
        return this;
    }

    public static CommonBuilder newInstance() {
        return new CommonBuilder();
    }
}
