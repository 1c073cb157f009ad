/*
 * Plays Golf solitaire on a canvas, with seven face-up stacks of five cards, a face-down stock row
 * and a foundation that takes cards one rank above or below its top. startNewGame deals the cards
 * and records the start state. keyPressed moves focus between stack tops and the stock, and on
 * FIRE it saves an undo snapshot and moves a card to the foundation. paint draws the stacks across
 * the top, with the stock and foundation beneath them. captureState and restoreState share one
 * fixed order (stock, foundation, then the stacks), so both must change together.
 */
package unnamed;

import com.fenlalio.j2me.games.solitaire.Main;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class GolfGame extends SolitaireCanvas2 {

	private TableauPile[] stacks;
	private FoundationPile foundation;
	private CardRow stock;

	public GolfGame() {
		stackCount = 7;

		foundation = new FoundationPile();
		updateLayout();

		// Splits the screen height left after two card heights into quarters, then keeps the
		// result below half a card height. With height 320 and cardHeight 60, 200/4 = 50 is more
		// than 30, so it becomes 29.
		int pileHeight = (Main.getInstace().get_MainGameScreen().getHeight() - 2 * Card2.cardHeight) / 4;
		if (pileHeight > Card2.cardHeight / 2) {
			pileHeight = Card2.cardHeight / 2 - 1;
		}

		stacks = new TableauPile[stackCount];
		for (int n = 0; n < stackCount; n++)
			stacks[n] = new TableauPile(pileHeight);

		stock = new CardRow();
		stock.setSpacing(3);

		addCommand(super.getSettingsCommand());

		startNewGame();
	}

	public final void setupLayout() {
		clearPiles();

		for (int n = 0; n < stackCount; n++)
			stacks[n].addCard(new Card());
	}

	public final void startNewGame() {
		super.startNewGame();

		Card2 c = null;

		for (int n = 0; n < stackCount; n++) {

			// Each stack gets five face-up cards, 35 in all.
			for (int i = 0; i < 5; i++) {
				c = drawCard();
				c.turnFaceUp();
				stacks[n].addCard(c);
			}

			stacks[n].setY(stacks[n].getPileHeight());
		}

		// Every card left goes face down into the stock. With a 52-card deck that is 17, and one
		// of them then moves to the foundation.
		while ((c = drawCard()) != null) {
			c.turnFaceDown();
			stock.addCard(c);
		}

		stock.setVisibleCount(stock.getSize());
		// Width of the fanned row at 3 pixels per card, plus one full card and a 5-pixel margin,
		// taken before the first card leaves. With 17 cards it is 16*3 + cardWidth + 5 = cardWidth
		// + 53. paint uses it as the foundation's x.
		stock.capacity = (stock.getSize() - 1) * 3 + Card2.cardWidth + 5;

		c = (Card2) stock.removeTopCard();
		c.turnFaceUp();
		foundation.addCard(c);

		// The new stock top is the one stock card shown face up, the same layout restoreState
		// rebuilds.
		c = (Card2) stock.peekTop();
		c.turnFaceUp();

		// Kept as the state of the fresh deal, taken after the first foundation card is placed.
		state = captureState();
		stacks[0].peekTop().focus();

		updateLayout();
		checkEvaluation();
	}

	/**
	 * Reads in the same order captureState writes: stock, foundation, then each stack. No face
	 * states are stored, so the stock's faces are rebuilt: layer 0 up, layers 1 to size-1 down.
	 */
	public final void restoreState(Vector state) {
		clearPiles();

		Enumeration enumeration = state.elements();
		loadState(stock, enumeration);
		int size = stock.getSize();
		Card2 c = null;
		for (int i = 1; i < size; i++) {
			c = (Card2) stock.getLayerAt(i);
			c.turnFaceDown();
		}
		if (size > 0) {
			c = (Card2) stock.getLayerAt(0);
			c.turnFaceUp();
		}
		loadState(foundation, enumeration);

		for (int n = 0; n < stackCount; n++)
			loadState(stacks[n], enumeration);

		updateLayout();
		repaint();

		stacks[0].peekTop().focus();
	}

	private boolean isWon() {
		if (foundation.getSize() == 52)
			return true;
		return false;
	}

	public final Vector captureState() {
		Vector v = new Vector();
		storePile(stock, v);
		storePile(foundation, v);
		for (int n = 0; n < stackCount; n++)
			storePile(stacks[n], v);

		return v;
	}

	private void clearPiles() {
		for (int n = 0; n < stackCount; n++)
			stacks[n].clear();
		stock.clear();
		foundation.clear();
	}

	public final void updateLayout() {
		setTitle(gameName(gameType) + " | " + "Cards Left: "
				+ (52 - foundation.getSize()) + " | " + "Wins: " + stats.getWinPercent()
				+ "%");
	}

	public final void keyPressed(int keyCode) {

		int cardNumber = 0;

		// cardNumber stays 0 when focus is on the stock, so LEFT and RIGHT then start from the
		// first stack.
		for (int n = 0; n < stackCount; n++)
			if (Card.focusedCard.pile == stacks[n]) {
				cardNumber = n;
				break;
			}

		KeyVerifier.getInstance();
		if (KeyVerifier.isExpired())
			return;

		CardPile pile = Card.focusedCard.pile;

		switch (getGameAction(keyCode)) {
		case UP:
			if (pile == stock)
				stacks[0].peekTop().focus();
			break;

		case LEFT:
			// Skips stacks that hold one layer or less. If none further left holds more,
			// cardNumber runs down to 0 and focus stays put. From stack 3, with stacks 2 and 1 at
			// one layer and stack 0 at three, focus goes to stack 0's top.
			while (cardNumber > 0)
				if (stacks[--cardNumber].getSize() > 1) {
					stacks[cardNumber].peekTop().focus();
					break;
				}
			break;

		case RIGHT:
			while (cardNumber < stackCount - 1)
				if (stacks[++cardNumber].getSize() > 1) {
					stacks[cardNumber].peekTop().focus();
					break;
				}
			break;

		case DOWN:
			if (pile instanceof TableauPile && stock.getSize() > 0)
				stock.peekTop().focus();
			break;

		case FIRE:

			// A stock card goes to the foundation whatever its rank. The next stock card is turned
			// up, or, with the stock empty, focus returns to the first stack.
			if (Card.focusedCard.pile == stock) {
				saveUndoState(captureState());
				foundation.addCard(stock.removeTopCard());

				Card2 c = null;

				if ((c = (Card2) stock.peekTop()) != null) {
					c.turnFaceUp();
					stock.peekTop().focus();
				} else
					stacks[0].peekTop().focus();

			}

			else if (Card.focusedCard.cardNumber != -1) {
				// Only a focused card whose cardNumber is not -1 is tested against the foundation
				// top, and nothing moves while the foundation is empty.
				Card c2 = Card.focusedCard;
				Card c1 = null;

				if ((c1 = foundation.peekTop()) != null) {

					// On an ace the setting decides: 1 takes only a two, 2 also takes a king, and
					// any other value takes nothing. The king branch below mirrors this with
					// queens and aces.
					if (c1.rank == 1) {
						switch (GameSettings.getInstance().golfAcesAccept) {
						case 1: {
							if (c2.rank == 2)
								moveToFoundation(Card.focusedCard);
							break;
						}

						case 2: {
							if (c2.rank == 2 || c2.rank == 13)
								moveToFoundation(Card.focusedCard);
							break;
						}
						}
					}

					else if (c1.rank == 13) {
						switch (GameSettings.getInstance().golfKingsAccept) {
						case 1: {
							if (c2.rank == 12)
								moveToFoundation(Card.focusedCard);
							break;
						}

						case 2: {
							if (c2.rank == 12 || c2.rank == 1)
								moveToFoundation(Card.focusedCard);
							break;
						}
						}
					}

					else if (c1.rank == c2.rank + 1 || c1.rank == c2.rank - 1) {
						// Any other top takes a card one rank either way, so a 7 accepts a 6 or an
						// 8.
						moveToFoundation(Card.focusedCard);
					}
				}
			}

			updateLayout();
			break;
		}

		repaint();
		// The win check follows every key, not just FIRE.
		if (isWon()) {
			countGame();
			Main.getInstace().getDisplay().setCurrent(super.wonAlert);
		}

	}

	private void moveToFoundation(Card card) {
		// The snapshot is taken before the card leaves its pile, so undo restores both piles.
		// Focus then moves to the source pile's new top.
		saveUndoState(captureState());

		CardPile pile = card.pile;
		pile.removeCard(card);
		foundation.addCard(card);
		pile.peekTop().focus();

	}

	public final String getDescription() {
		return "The goal of Golf is to clear the seven stacks of five cards at the top of the screen"
				+ " by building sequences of ascending or descending rank on the discard pile next to the button panel. When no more cards can be moved from the stacks to the pile, the next card from the reserve, the 16 cards spread out on the bottom row, is moved to the discard pile. The game is over when the reserve is exhausted and no cards can be moved to the discard pile. The name derives from the terminology of one game of this solitaire as a \"hole\" with \"par\" being four cards remaining. Par for nine \"holes\" would be 36 cards left in total.\n"
				+ " Moving Cards\n"
				+ " To move a card to the discard pile from a stack or the reserve, using the five way navigation put the focus on it "
				+ "press the center button of the five way navigation. A card can be moved to the discard pile from the top of a stack if its rank is one more"
				+ " or one less than the rank on the card on the top of a pile. (An ace has a rank of 1, a jack 11, a queen 12 and a king 13.) An ace on the"
				+ " top of the discard pile can accept only a two, and a king will end the sequence and force the next card in the reserve to be moved.\n"
				+ " Menu options\n" + " Undo - Reverts the last user's move.\n"
				+ " New Game - Shuffles the deck randomly and deals again.\n"
				+ " Restart - Reverts the same game to its starting point.\n"
				+ " Help - Displays this screen.\n" + " Exit - cancels the game and exits the application.\n"
				+ " Settings - Opens the settings screen.";
	}

	public final void paint(Graphics g) {
		super.paint(g);

		int delta = 0;
		int x = 0;

		int width = Main.getInstace().get_MainGameScreen().getWidth() / stackCount;

		// Shifts everything up when the focused card plus one more card height would pass the
		// bottom. With height 300, y 250 and card height 40, the sum is 330, so delta is -30.
		if (getHeight() < Card.focusedCard.getY() + 2 * Card.focusedCard.getHeight())
			delta = getHeight() - (Card.focusedCard.getY() + 2 * Card.focusedCard.getHeight());

		for (int n = 0; n < stackCount; n++) {
			stacks[n].paint(g, x, delta);
			x += width;
		}

		// The stock and foundation sit just below the stacks, and the foundation starts where the
		// stock's computed width ends.
		stock.paint(g, 0, stacks[0].getPileHeight() + delta);
		foundation.paint(g, stock.getCapacity(), stacks[0].getPileHeight() + delta);
	}

	@Override
	public final void showSettings() {
		// The setting values are used directly as choice indexes.
		Main.getInstace().get_choiceGroupGolfKingsAccept().setSelectedIndex(GameSettings.getInstance().golfKingsAccept,
				true);
		Main.getInstace().get_choiceGroupGolfAcesAccept().setSelectedIndex(GameSettings.getInstance().golfAcesAccept, true);
		Main.getInstace().getDisplay().setCurrent(Main.getInstace().get_GolfSettings());

	}

}
