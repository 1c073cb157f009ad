/*
 * Runs a four-foundation game in which each foundation builds up by a fixed stride, fed from a
 * face-down stock through four reserve piles. startNewGame deals the board and records its state;
 * keyPressed moves the focus, selects cards and checks moves; paint lays out the piles, shifting
 * them up to keep the focused card visible. captureState and restoreState serialize the piles in
 * one fixed order (face states, stock, foundations, reserves), and each must read exactly what the
 * other writes.
 */
package unnamed;

import com.fenlalio.j2me.games.solitaire.Main;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class SolitaireCanvas extends SolitaireCanvas2 {

	private FoundationPile[] foundations;

	private TableauPile stock;

	private TableauPile[] tableau;

	public SolitaireCanvas() {
		// stackCount must be set before the tableau array is sized from it.
		super.stackCount = 4;
		foundations = new FoundationPile[4];
		tableau = new TableauPile[super.stackCount];
		for (int i = 0; i < foundations.length; i++) {
			// empty piles
			foundations[i] = new FoundationPile();
		}
		// empty tableau
		for (int i = 0; i < super.stackCount; i++) {
			tableau[i] = new TableauPile(SolitaireCanvas2.getCellWidth());
			tableau[i].setX(Card2.cardWidth);

		}

		stock = new TableauPile(SolitaireCanvas2.getCellWidth());
		stock.setX(Card2.cardWidth + 5);
		stock.faceDownOffset = 1;
		startNewGame();
	}

	public void startNewGame() {
		super.startNewGame();
		Card2 currentCard = null;
		// The four cards at these fixed indexes start the foundations and are taken out of the
		// deck, so drawCard cannot deal them again.
		foundations[0].addCard(super.cards[0]);
		foundations[1].addCard(super.cards[40]);
		foundations[2].addCard(super.cards[15]);
		foundations[3].addCard(super.cards[29]);

		super.deck.removeElement(super.cards[0]);
		super.deck.removeElement(super.cards[40]);
		super.deck.removeElement(super.cards[15]);
		super.deck.removeElement(super.cards[29]);

		// all remaining cards are dealt face down to the stock
		while ((currentCard = drawCard()) != null) {
			currentCard.turnFaceDown();
			stock.addCard(currentCard);
		}
		((Card2) stock.peekTop()).turnFaceUp();
		// capture the current state
		super.state = captureState();
		tableau[0].peekTop().focus();
		updateLayout();
		checkEvaluation();
	}

	public void keyPressed(int keyCode) {
		// The handler first works out which row holds the focus and the column index within that
		// row.
		CardPile sourcePile = Card.focusedCard.pile;
		CardPile[] checkDestination = null;
		int index = -1;
		if (sourcePile == stock) {
			checkDestination = null;
		} else if (sourcePile instanceof TableauPile) {
			checkDestination = tableau;
			for (int i = 0; i < super.stackCount; i++) {
				if (Card.focusedCard.pile == tableau[i]) {
					index = i;
					break;
				}
			}
		} else if (sourcePile instanceof FoundationPile) {
			checkDestination = foundations;
			for (int i = 0; i < 4; i++) {
				if (Card.focusedCard.pile == foundations[i]) {
					index = i;
					break;
				}
			}
		}
		KeyVerifier.getInstance();
		// Once the trial has expired, every key is ignored.
		if (KeyVerifier.isExpired()) {
			return;
		}
		int gameAction = getGameAction(keyCode);
		switch (gameAction) {
		case UP:
			// The focus moves up only when the foundation above is not finished; a foundation
			// topped by rank 13 takes no more cards.
			if ((checkDestination == tableau) && (foundations[index].peekTop().rank != 13)) {
				foundations[index].peekTop().focus();
			}
			break;
		case LEFT:
			// At the left edge, or when the focus is on the stock, LEFT jumps to the stock if it
			// still holds cards.
			if ((index > 0) && (checkDestination != null)) {
				if ((checkDestination != foundations) || !(foundations[index - 1].peekTop().rank == 13)) {
					checkDestination[index - 1].peekTop().focus();
				}
			} else {
				if (stock.getSize() > 0) {
					stock.peekTop().focus();
				}
			}
			break;
		case RIGHT:
			if (sourcePile == stock) {
				tableau[0].peekTop().focus();
				break;
			}

			if ((index < super.stackCount - 1) && (checkDestination != null)) {
				if ((checkDestination != foundations) || !(foundations[index + 1].peekTop().rank == 13)) {
					checkDestination[index + 1].peekTop().focus();
				}
			}
			break;
		case DOWN:
			if (checkDestination == foundations) {
				tableau[index].peekTop().focus();
			}
			break;
		case FIRE:
			if (Card.selectedCard == Card.focusedCard) {
				Card.clearSelection();
			} else if (Card.selectedCard != null) {
				// check if move is valid
				CardPile targetPile = Card.selectedCard.pile;
				boolean check = false;
				int nextRank = -1;
				// A move is allowed from the stock onto whichever pile holds the focus, or from a
				// reserve onto a foundation.
				if ((targetPile == stock)
						|| ((Card.focusedCard.pile instanceof FoundationPile) && (targetPile instanceof TableauPile))) {
					check = true;
					if ((Card.focusedCard.pile instanceof FoundationPile)) {
						// The foundation at index k builds by k+1 and wraps after 13. At index 1
						// with top rank 6 the next rank is 8; with top rank 12 it is (12+2)%13 =
						// 1; with top rank 11 it is 13%13 = 0, which maps to 13.
						nextRank = ((Card.focusedCard.rank + index + 1) % 13);
						if (nextRank == 0) {
							nextRank = 13;
						}
						// check if next rank is ok
						check = nextRank == Card.selectedCard.rank;
					}
					if (check) {
						// move source card
						saveUndoState(captureState());
						targetPile.removeCard(Card.selectedCard);
						Card.focusedCard.pile.addCard(Card.selectedCard);
						// After a card is taken from the stock, the new top card is turned face
						// up, but only while more than one card remains.
						if ((targetPile == stock) && (stock.getSize() > 1)) {
							// turn card face up if possible
							((Card2) stock.peekTop()).turnFaceUp();
						}
					}
				}

				// nextRank stays -1 for moves onto reserves. When a foundation has just received
				// rank 13, the focus jumps to the first reserve, because navigation skips finished
				// foundations.
				if (!check || nextRank != 13) {
					Card.focusedCard.pile.peekTop().focus();
				} else {
					tableau[0].peekTop().focus();
				}
				// clear selection
				Card.clearSelection();
			} else {
				// cardNumber -1 excludes placeholder cards. The stock is a TableauPile too, so its
				// top card can also be selected here.
				if ((Card.focusedCard.cardNumber != -1) && (Card.focusedCard.pile instanceof TableauPile)) {
					Card.focusedCard.select();
				}
			}
			break;
		}
		repaint();
		// Checked after each handled key; the win is counted before the alert is shown.
		if (isWon()) {
			countGame();
			Main.getInstace().getDisplay().setCurrent(wonAlert);
		}
	}

	public void setupLayout() {
		resetPiles();
		for (int i = 0; i < super.stackCount; i++) {
			tableau[i].addCard(new Card());

		}
		stock.addCard(new Card());

	}

	public void updateLayout() {
		setTitle(gameName(SolitaireCanvas2.gameType) + " | " + "Wins: " + stats.getWinPercent() + "%");
	}

	public void restoreState(Vector actions) {
		resetPiles();
		// create enumeration object for the content of actions
		Enumeration actionsEnumeration = actions.elements();
		super.restoreFaceStates(actionsEnumeration);

		loadState(stock, actionsEnumeration);
		for (int i = 0; i < foundations.length; i++) {
			loadState(foundations[i], actionsEnumeration);
		}
		for (int i = 0; i < super.stackCount; i++) {
			loadState(tableau[i], actionsEnumeration);
		}
		// update title
		updateLayout();
		repaint();
		tableau[0].peekTop().focus();

	}

	public Vector captureState() {
		Vector actions = new Vector();
		super.saveFaceStates(actions);

		storePile(stock, actions);
		for (int i = 0; i < foundations.length; i++) {
			storePile(foundations[i], actions);
		}
		for (int i = 0; i < super.stackCount; i++) {
			storePile(tableau[i], actions);
		}
		return actions;
	}


	private boolean isWon() {
		for (int i = 0; i < foundations.length; i++) {
			// This relies on every foundation holding at least its starting card, so that peekTop
			// is never empty.
			if (foundations[i].peekTop().rank != 13) {
				return false;
			}
		}
		return true;
	}

	private void resetPiles() {
		// The selection is cleared first so that a stale selection does not survive the reset.
		Card.clearSelection();
		for (int i = 0; i < super.stackCount; i++) {
			tableau[i].clear();
		}
		stock.clear();
		for (int i = 0; i < foundations.length; i++) {
			foundations[i].clear();
		}
	}

	public void paint(Graphics g) {
		super.paint(g);
		int xStart = 0;
		int yStart = 0;
		int gap = Card2.cardWidth;
		// When the focused card plus one more card height would fall below the canvas, yStart
		// turns negative and everything shifts up. With height 200, card y 150 and card height 40,
		// 150+80 = 230, which gives yStart = -30.
		if (getHeight() < Card.focusedCard.getY() + 2 * Card.focusedCard.getHeight()) {
			yStart = getHeight() - (Card.focusedCard.getY() + 2 * Card.focusedCard.getHeight());
		}
		// Foundations and reserves start one card width in, leaving column 0 of the reserve row
		// for the stock.
		int x = gap;
		for (int i = 0; i < foundations.length; i++) {
			foundations[i].paint(g, x, yStart);
			x += gap;
		}
		// paint the stock
		stock.paint(g, 0, yStart + foundations[0].getY());
		// paint tableau
		x = gap;
		for (int i = 0; i < super.stackCount; i++) {
			tableau[i].paint(g, x, yStart + foundations[0].getY());
			x += gap;
		}
	}

	public String getDescription() {
		return
				"The objective is to move all the cards to the foundations.\n Layout\n 4 foundation piles (across top) - build first pile up regardless of suit by ones, second pile up regardless of suit by twos, third pile up regardless of suit by threes, and fourth pile up regardless of suit by fours.  See chart below.  At the start of the game an Ace, Two, Three, and Four are dealt.\n 1:  A 2 3 4 5 6 7 8 9 T J Q K\n 2:  2 4 6 8 T Q A 3 5 7 9 J K\n 3:  3 6 9 Q 2 5 8 J A 4 7 T K\n 4:  4 8 Q 3 7 J 2 6 T A 5 9 K\n 4 reserve piles (below foundations) - cards are played here from the stock.  The top card of each pile is available for play.\n stock (face down) - Top card is available for play on the reserves or foundations. No re-deals.\n A focused card is displayed in alternate colors. You can move the focus between the focusable cards using the five way navigation.\n A selected card has a green (black on B/W devices) rectangle around it.\n To select a card, move the focus over it and press the center button of the five way navigation. To clear the selection, place the focus on the selected card and press the center button of the five way navigation again.\n To move a card, select it, then put the focus on the place where you want to move it and press the center button of the five way navigation.";
	}
}
