/*
 * A foundation draws all its cards at one spot, so only the front card shows. It puts each new
 * card at index 0, so peekTop returns the most recently added one.
 */
package unnamed;

import java.util.Enumeration;

import javax.microedition.lcdui.game.Layer;

public final class FoundationPile extends CardPile {

	public final void arrange() {
		int size = getSize();
		for (int i = 0; i < size; i++) {
			Layer l = getLayerAt(i);
			l.setPosition(0, 0);
		}
	}

	/**
	 * An unset x falls back to one card width, and in getY an unset y falls back to one card
	 * height.
	 */
	public final int getX() {
		if (x != -1) {
			return x;
		}
		return Card2.cardWidth;
	}

	public final int getY() {
		if (y != -1) {
			return y;
		}
		return Card2.cardHeight;
	}

	public final void addCard(Card card) {
		if (card.pile != null) {
			card.pile.removeCard(card);
		}
		insertCard(card, 0);
		card.pile = this;
		arrange();
	}

    public final void restoreCards(Enumeration actionsEnumeration, boolean acePlaceholders) {
        int ccount = ((Integer) actionsEnumeration.nextElement()).intValue();
        for (int p = 0; p < ccount; p++) {
            Integer icard = (Integer) actionsEnumeration.nextElement();
            if (icard.intValue() == -1) {
                // empty card
                super.addCard(new Card(acePlaceholders));
            } else {
                // Restoring goes through the base addCard, which appends. saveCards wrote index 0
                // first, so appending rebuilds the same order, whereas this class's addCard would
                // reverse it.
                super.addCard((SolitaireCanvas2.current.cards[icard.intValue()]));

            }
        }
    }
}
