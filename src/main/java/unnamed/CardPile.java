/*
 * Base for a pile of cards held as a layer stack. Each change of membership goes through addCard,
 * insertCard or removeCard, which keep the card's pile link in step and call the subclass's
 * arrange to reposition the layers. saveCards and restoreCards write and read a pile as a count
 * followed by card indexes, in layer order.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.game.LayerManager;

public abstract class CardPile extends LayerManager {
	/**
	 * -1 marks a coordinate as unset; FoundationPile then falls back to a card dimension.
	 */
	public int y = -1;
	public int x = -1;

	public void setY(int yp) {
		y = yp;
	}

	public void setX(int xp) {
		x = xp;
	}

	public CardPile() {
	}

	public abstract void arrange();

	public void addCard(Card card) {
		// Detaching from the old pile first keeps a card in at most one pile and keeps its pile
		// link consistent.
		if (card.pile != null) {
			card.pile.removeCard(card);
		}

		append(card);
		card.pile = this;
		arrange();
	}

	public final void clear() {
		int size = getSize();
		for (int i = 0; i < size; i++) {
			// Always removes index 0, because each removal shifts the remaining layers down by
			// one.
			remove(getLayerAt(0));
		}
	}

	public final void insertCard(Card card, int index) {
		if (card.pile != null) {
			card.pile.removeCard(card);
		}

		insert(card, index);
		card.pile = this;
		arrange();
	}

	public final void removeCard(Card card) {
		remove(card);
		card.pile = null;
		arrange();
	}

	/**
	 * Index 0 is the layer LayerManager draws frontmost; an empty pile yields null.
	 */
	public final Card peekTop() {
		if (getSize() > 0) {
			return (Card) getLayerAt(0);
		}
		return null;
	}

	public final Card popTop() {
		Card topCard;
		if ((topCard = peekTop()) != null) {
			removeCard(topCard);
		}

		return topCard;
	}

	public final void saveCards(Vector actions) {
		int ccount = getSize();
		actions.addElement(new Integer(ccount));
		for (int p = 0; p < ccount; p++) {
			actions.addElement(new Integer(((Card) getLayerAt(p)).cardIndex));
		}
	}

    public void restoreCards(Enumeration actionsEnumeration, boolean acePlaceholders) {
        int ccount = ((Integer) actionsEnumeration.nextElement()).intValue();
        for (int p = 0; p < ccount; p++) {
            Integer icard = (Integer) actionsEnumeration.nextElement();
            if (icard.intValue() == -1) {
                // empty card
                addCard(new Card(acePlaceholders));
            } else {
                // Indexes are looked up in the card array of the current canvas, so that canvas
                // must already hold its cards.
                addCard((SolitaireCanvas2.current.cards[icard.intValue()]));

            }
        }
    }
}
