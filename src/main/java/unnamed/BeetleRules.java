package unnamed;

import com.fenlalio.j2me.games.solitaire.Main;

import javax.microedition.lcdui.game.LayerManager;

/**
 * Rules for this variant: placement, auto-moves, the settings screen and selection limits layered
 * over FreeCellCanvas.
 */
public final class BeetleRules extends FreeCellCanvas {

	public BeetleRules() {
		super(10);
		addCommand(getSettingsCommand());
	}

	public final boolean canPlaceOn(Card target, Card card) {
		CardPile pile = target.pile;
		if (pile instanceof TableauPile)
			if (target.cardNumber == -1)
				return true;
			else
				return target.suit == card.suit && target.rank == card.rank + 1;
		// A free cell takes a card only while its cardNumber is still -1.
		if (pile == freeCells)
			return target.cardNumber == -1;
		if (pile == homeCells) {
			// An empty home cell (cardNumber -1) accepts only an ace; otherwise build up in suit,
			// e.g. a 5 goes on the 4 of its suit.
			if (target.cardNumber == -1 && card.rank ==1)
				return true;
			return target.suit == card.suit && target.rank == card.rank -1;
		} else {
			return false;
		}
	}

	public final void startNewGame() {
		super.startNewGame();
		// After the deal, the tops of columns 0 and 1 are moved on at once, each only if a slot is
		// free.
		moveToFreeCell(columns[0]);
		moveToFreeCell(columns[1]);
	}

	private void moveToFreeCell(CardPile column) {
		Card card = column.peekTop();
		int cell = findEmptyFreeCell();
		if (cell == -1)
			return;
		if (card.cardNumber == -1)
			return;
		CardPile source = card.pile;
		if (source != freeCells) {
			// The index from findEmptyFreeCell is a slot of freeCells, so the card lands
			// there.
			tryMove((Card) freeCells.getLayerAt(cell), card);
			// Focus moves to the card now on top of the source pile.
			source.peekTop().focus();
		}

	}

	public final boolean autoMoveSafeCards(CardPile cardpile) {
		if (GameSettings.getInstance().seaTowersAutoPlay == false) return false;
		boolean moved = false;
		// A single pass: each column top, then each non-empty free cell card, gets one moveToHome
		// try; true if any card moved.
		for (int i = 0; i < stackCount; i++)
			if (moveToHome(columns[i].peekTop()))
				moved = true;

		for (int j = 0, size = freeCells.getSize(); j < size; j++) {
			Card card = (Card) freeCells.getLayerAt(j);
			if (card.cardNumber != -1 && moveToHome(card))
				moved = true;
		}

		return moved;
	}

	public final void showSettings() {
		// Checkbox 0 mirrors seaTowersAutoPlay and checkbox 1 mirrors kingsOnlyOnEmptyStacks.
		Main.getInstace().get_seaTowersSettingsGroup().setSelectedIndex(0, GameSettings.getInstance().seaTowersAutoPlay);
		Main.getInstace().get_seaTowersSettingsGroup().setSelectedIndex(1, GameSettings.getInstance().kingsOnlyOnEmptyStacks);
		Main.getInstace().getDisplay().setCurrent(Main.getInstace().get_SeaTowersSettings());
	}
	
	
	public final int maxMoveSize(Card card) {
		if (GameSettings.getInstance().kingsOnlyOnEmptyStacks)
			return 1 + countEmptyFreeCells();
		
		return super.maxMoveSize(card);
	}
	
	public final boolean isSelectable(Card card) {
		if (GameSettings.getInstance().kingsOnlyOnEmptyStacks == false) return true;
		LayerManager row = card.pile;
		if (row instanceof CardRow) {
			if (card.rank == 13) return true;
			else return false;
		} else {
			// walk down from the top while the run stays same-suit and descending
			for (int i = 0; i < row.getSize() - 1; i++) {
				// A run holds one card more than the empty free cells: with 1 empty cell, the
				// third card already returns false.
				if (i > countEmptyFreeCells())return false;
				Card c1 = (Card) row.getLayerAt(i);
				Card c2 = (Card) row.getLayerAt(i+1);
				if (c1.rank == 13) return true;
				if (c1.suit == c2.suit && c1.rank == c2.rank -1) {

				} else {
					return false;
				}
			}
		}
		return false;
		
	}
};
