package unnamed;

import javax.microedition.lcdui.game.Layer;

public final class CardRow2 extends CardPile {

    /**
     * arranges current cards in the row in order by setting their position
     */
    public final void arrange() {
        // Cards are laid side by side from x 0 without overlap; widths 20, 20, 20 give x 0, 20,
        // 40.
        int x = 0;
        int size = getSize();
        for (int i = 0; i < size; i++) {
            Layer layer = getLayerAt(i);
            layer.setPosition(x, 0);
            x += layer.getWidth();
        }
    }
}
