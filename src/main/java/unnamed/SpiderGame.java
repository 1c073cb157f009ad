/*
 * Plays Spider-style games on a canvas. Game types 16, 17 and 18 use ten stacks and the others
 * seven, with a face-down stock row dealt one card per stack and a waste pile that shows the ace
 * of the last completed run. A card selected with FIRE marks its stack as the source. moveRun then
 * moves part of that stack onto the focused stack, cutting it at the card findDropTarget returns.
 * After deals and moves, removeCompleteRun strips any finished ace-to-king run and counts it in
 * suitsOut. captureState and restoreState share one fixed order: face states, stock, visible
 * count, suitsOut, waste card index, then the stacks.
 */
package unnamed;

import com.fenlalio.j2me.games.solitaire.Main;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Layer;

public class SpiderGame extends SolitaireCanvas2 {

	public TableauPile stacks[];
	public CardRow stock;

	public CardPile wastePile;
	public int suitsOut = 0;
	private Command dealCommand;

	public SpiderGame() {
		// Ten-stack variants also set each stack's x to one card width.
		if (gameType == 16 || gameType == 17 || gameType == 18) {
			stackCount = 10;
			stacks = new TableauPile[stackCount];
			for (int n = 0; n < stackCount; n++) {
				stacks[n] = new TableauPile(getCellWidth());
				stacks[n].setX(Card2.cardWidth);
			}
		} else {
			stackCount = 7;
			stacks = new TableauPile[stackCount];
			for (int n = 0; n < stackCount; n++)
				stacks[n] = new TableauPile(getCellWidth());
		}

		stock = new CardRow(3);

		// Only layer 0 of the waste pile is positioned, at the pile's origin.
		wastePile = new CardPile() {
			public final void arrange() {
				if (getSize() > 0) {
					Layer layer = getLayerAt(0);
					layer.setPosition(0, 0);
				}
			}
		};

		addCommand(this.getDealCommand());

		// Only these four game types offer the settings command.
		if (gameType == 16 || gameType == 7 || gameType == 17 || gameType == 18)
			addCommand(this.getSettingsCommand());

		startNewGame();
	}

	public void commandAction(Command command, Displayable displayable) {
		if (command == dealCommand) {

			// Dealing is refused while any stack holds one layer or less.
			int flag = 1;
			for (int n = 0; n < stackCount; n++)
				if (stacks[n].getSize() <= 1) {
					flag = 0;
				}

			if (flag == 0)
				return;

			saveUndoState(captureState());

			for (int i = 0; i < stackCount; i++) {
				Card2 c = null;

				// Stops at the first empty pop, so a short stock fills only the leftmost stacks. A
				// dealt card that completes a run has the run removed and the new top turned up.
				if ((c = (Card2) stock.popTop()) != null) {
					c.turnFaceUp();
					stacks[i].addCard(c);
					if (removeCompleteRun(stacks[i])) {
						if (stacks[i].peekTop() instanceof Card2) {
							Card2 c2 = (Card2) stacks[i].peekTop();
							c2.turnFaceUp();
						}
					}
				} else
					break;
			}

			// The focused card may now be covered, so focus moves to its pile's top.
			Card.focusedCard.pile.peekTop().focus();
			repaint();
			if (isWon()) {
				countGame();
				Main.getInstace().getDisplay().setCurrent(super.wonAlert);
			}
			repaint();
		}

		else
			super.commandAction(command, displayable);
	}

	public final Command getDealCommand() {
		if (dealCommand == null)
			dealCommand = new Command("Deal", Command.BACK, 1);
		return dealCommand;
	}

	public final void startNewGame() {
		super.startNewGame();
		suitsOut = 0;
		Card2 c = null;

		if (gameType == 16 || gameType == 17 || gameType == 18) {
			for (int n = 0; n < stackCount; n++) {
				// In the ten-stack deal, stacks 0 to 3 get five hidden cards and one face up, and
				// the rest get four and one, 54 cards in all. Type 18 deals every card face up.
				int k = n < 4 ? 5 : 4;

				for (int i = 0; i < k; i++) {
					c = drawCard();
					if (gameType == 18)
						c.turnFaceUp();
					else
						c.turnFaceDown();
					stacks[n].addCard(c);
				}
				c = drawCard();
				c.turnFaceUp();
				stacks[n].addCard(c);
			}
		}

		else {
			for (int n = 0; n < stackCount; n++) {

				// Type 10 gives three cards per stack with only the third face up, 21 in all.
				if (gameType == 10) {
					for (int i = 0; i < 3; i++) {
						if ((c = drawCard()) != null) {
							if (i == 2)
								c.turnFaceUp();
							else
								c.turnFaceDown();

							stacks[n].addCard(c);
						} else
							break;
					}
				} else
					for (int i = stackCount - n - 1; i < stackCount; i++) {
						// Otherwise stack n gets n + 1 cards, with only the one dealt at i =
						// stackCount - 1 face up. With seven stacks that is 1 to 7 cards, 28 in
						// all.
						if ((c = drawCard()) != null) {
							if (i < stackCount - 1)
								c.turnFaceDown();
							else
								c.turnFaceUp();

							stacks[n].addCard(c);
						} else
							break;
					}
			}
		}

		while ((c = drawCard()) != null) {
			c.turnFaceDown();
			stock.addCard(c);
		}

		stock.setVisibleCount(stock.getSize());
		// Row width at 3 pixels per card plus one card and a 5-pixel margin. paint places the
		// waste pile there.
		stock.capacity = (stock.getSize() - 1) * 3 + Card2.cardWidth + 5;

		state = captureState();
		stacks[0].peekTop().focus();

		updateLayout();
		checkEvaluation();
	}

	@Override
	public final void setupLayout() {

		clearPiles();

		for (int n = 0; n < stackCount; n++)
			stacks[n].addCard(new Card());

		wastePile.addCard(new Card());
	}

	public final void restoreState(Vector state) {
		clearPiles();

		Enumeration enumeration = state.elements();

		restoreFaceStates(enumeration);
		loadState(stock, enumeration);
		// The visible count, suitsOut and waste index were stored as Integers by captureState in
		// exactly this order.
		Integer num = (Integer) enumeration.nextElement();
		stock.setVisibleCount(num.intValue());
		num = (Integer) enumeration.nextElement();
		suitsOut = num.intValue();
		num = (Integer) enumeration.nextElement();
		// -1 comes back as a new plain Card, and any other value picks that entry of cards.
		if (num.intValue() == -1)
			wastePile.addCard(new Card());
		else
			wastePile.addCard(cards[num.intValue()]);

		for (int i = 0; i < stackCount; i++)
			loadState(stacks[i], enumeration);

		updateLayout();
		repaint();
		stacks[0].peekTop().focus();
	}

	public final Vector captureState() {
		Vector v = new Vector();

		saveFaceStates(v);
		storePile(stock, v);
		v.addElement(new Integer(stock.visibleCount));
		v.addElement(new Integer(suitsOut));
		// Only layer 0's cardIndex is kept, so the waste pile must hold a layer here.
		v.addElement(new Integer(((Card) wastePile.getLayerAt(0)).cardIndex));
		for (int n = 0; n < stackCount; n++)
			storePile(stacks[n], v);

		return v;
	}

	public final boolean isWon() {
		// Won when no stack holds more than one layer.
		for (int n = 0; n < stackCount; n++)
			if (stacks[n].getSize() > 1)
				return false;
		return true;
	}

	public final void clearPiles() {
		for (int n = 0; n < stackCount; n++)
			stacks[n].clear();
		stock.clear();
		wastePile.clear();
	}

	public final void updateLayout() {

		setTitle(gameName(gameType) + " | " + "Suits Out: " + suitsOut
				+ " | " + "Wins: " + stats.getWinPercent() + "%");
	}

	public void keyPressed(int keyCode) {
		int cardNumber = 0;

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
		case LEFT:
			// Focus moves to the adjacent stack even when it holds only one layer.
			if (cardNumber > 0)
				stacks[cardNumber - 1].peekTop().focus();
			break;

		case RIGHT:
			if (cardNumber < stackCount - 1)
				stacks[cardNumber + 1].peekTop().focus();
			break;

		case FIRE:
			// FIRE on the selected card cancels the selection.
			if (Card.focusedCard == Card.selectedCard) {
				Card.clearSelection();
				break;
			}

			if (Card.selectedCard != null) {

				CardPile pile2 = Card.selectedCard.pile;
				// Captured before the move but saved as undo only if moveRun succeeds.
				Vector state = captureState();
				// The focused pile is the destination and the selected card's pile is the source.
				// The selection is cleared whether or not the move succeeds.
				if (pile2 instanceof TableauPile && pile instanceof TableauPile)
					if (moveRun((TableauPile) pile, (TableauPile) pile2)) {
						saveUndoState(state);

						// A move can finish a run on the destination. The source's new top is then
						// turned up.
						if (removeCompleteRun((TableauPile) pile)) {
							if (pile.peekTop() instanceof Card2) {
								Card2 c2 = (Card2) pile.peekTop();
								c2.turnFaceUp();
							}
						}

						if (pile2.peekTop() instanceof Card2) {
							Card2 c2 = (Card2) pile2.peekTop();
							c2.turnFaceUp();
						}

						pile.peekTop().focus();
					}

				Card.clearSelection();
			}

			else if (Card.focusedCard instanceof Card)
				if (Card.focusedCard.cardNumber != -1)
					Card.focusedCard.select();
			break;
		}

		// Deal a new row with '*', or 'u'/'U' on Nokia E-series devices
		if ((keyCode == Canvas.KEY_STAR) || (GameSettings.platform.startsWith("nokiae")
				&& (keyCode == 117 || keyCode == 85))) {
			// Same deal as the Deal command, and the win check after the switch covers it.
			int flag = 1;
			for (int n = 0; n < stackCount; n++)
				if (stacks[n].getSize() <= 1) {
					flag = 0;
				}

			if (flag == 1) {
				saveUndoState(captureState());

				for (int i = 0; i < stackCount; i++) {
					Card2 c = null;

					if ((c = (Card2) stock.popTop()) != null) {
						c.turnFaceUp();
						stacks[i].addCard(c);
						if (removeCompleteRun(stacks[i]))
							if (stacks[i].peekTop() instanceof Card2)
								((Card2) stacks[i].peekTop()).turnFaceUp();
					} else
						break;
				}
				Card.focusedCard.pile.peekTop().focus();
			}
		}

		repaint();
		if (isWon()) {
			countGame();
			Main.getInstace().getDisplay().setCurrent(super.wonAlert);
		}

	}

	public final boolean moveRun(TableauPile pile1, TableauPile pile2) {
		// The destination top sets the wanted rank, and findDropTarget returns the source card to
		// cut at. Layers from that index up to 0 then move one by one, deepest first, so the run
		// keeps its order on top of pile1.
		Card card = pile1.peekTop();
		Card2 c = null;

		if ((c = findDropTarget(card, pile2)) == null) {
			return false;
		}

		int index = c.indexInPile();

		try {
			while (index >= 0) {
				c = (Card2) pile2.getLayerAt(index--);
				if (c == null) {
					break;
				}
				pile2.removeCard(c);
				pile1.addCard(c);
			}
		} catch (IndexOutOfBoundsException e) {
		}

		return true;
	}

	/**
	 * Walks down from layer 0 through the face-up run for a card one rank below the destination
	 * top. When the destination top has cardNumber -1, the deepest card of the run is returned, so
	 * the whole run moves. The base layer at the last index is never examined.
	 */
	public static Card2 findDropTarget(Card card, TableauPile pile) {
		// Take source layers 5, 6 and 7 face up over a face-down card, with destination top 7.
		// Layer 0 (the 5) is not 6, but it continues into layer 1. Layer 1 is the 6, so it is
		// returned and moveRun moves the 6 and the 5.
		int index = pile.getSize() - 1;
		for (int n = 0; n < index; n++) {
			Card c = (Card) pile.getLayerAt(n);
			if (c.rank == card.rank - 1) {
				return (Card2) c;
			}

			Card c2 = (Card) pile.getLayerAt(n + 1);

			// The run ends here: suit break (where suits must match), rank gap or a face-down card
			if (c.suit != c2.suit && (gameType == 16 || gameType == 7 || gameType == 18 || gameType == 10)
					|| c.rank != c2.rank - 1 || c2 instanceof Card2 && !((Card2) c2).faceUp) {
				if (card.cardNumber == -1)
					return (Card2) c;
				return null;
			}
		}

		return null;

	}

	public final boolean removeCompleteRun(TableauPile pile) {
		int n = pile.getSize();

		// A full run needs 13 layers plus at least one beneath it.
		if (n < 14) {
			return false;
		}

		Card c = (Card) pile.getLayerAt(0);

		int k = c.suit;

		// Layer i - 1 must be rank i, in layer 0's suit and face up, so layer 0 is the ace and
		// layer 12 the king.
		for (int i = 1; i <= 13; i++) {
			c = (Card) pile.getLayerAt(i - 1);
			if (c.rank != i || c.suit != k)
				return false;
			if (c instanceof Card2) {
				if (!((Card2) c).faceUp)
					return false;
			}
		}
		// The ace replaces the waste pile's previous card, and the other twelve are discarded. The
		// caller turns the new top up.
		wastePile.clear();
		wastePile.addCard(pile.popTop());

		for (int i = 0; i < 12; i++)
			pile.popTop();

		suitsOut++;
		updateLayout();

		return true;
	}

	public void paint(Graphics g) {
		super.paint(g);

		int delta = 0;
		int x = 0;

		int width = Main.getInstace().get_MainGameScreen().getWidth() / stackCount;

		// Same upward shift as when the focused card plus one more card height would pass the
		// bottom.
		if (getHeight() < Card.focusedCard.getY() + 2 * Card.focusedCard.getHeight())
			delta = getHeight() - (Card.focusedCard.getY() + 2 * Card.focusedCard.getHeight());

		stock.paint(g, 0, delta);
		// The waste pile follows the stock row but is held at least one card width inside the
		// right edge.
		wastePile.paint(g, Math.min(stock.getCapacity(), getWidth() - Card2.cardWidth), delta);
		for (int n = 0; n < stackCount; n++) {
			stacks[n].paint(g, x, Card2.cardHeight + delta);
			x += width;
		}

	}

	public String getDescription() {
		return "A variation of Spider. Check Spider help!";
	}

	@Override
	public final void showSettings() {

		int selected = 0;
		// Suit counts 1, 2 and 4 map to choice indexes 0 to 2, and any other count selects 0.
		switch (GameSettings.getInstance().suitCount) {
		case 1:
			selected = 0;
			break;
		case 2:
			selected = 1;
			break;
		case 4:
			selected = 2;
			break;
		}

		Main.getInstace().get_SpideretteSettings()
				.setTitle(gameName(gameType) + " Settings");
		Main.getInstace().get_spiderSettingsGroup().setSelectedIndex(selected, true);
		Main.getInstace().getDisplay().setCurrent(Main.getInstace().get_SpideretteSettings());

	}

	@Override
	public final void onFullScreenChanged() {
		// Tells the player that the '*' key deals, which keyPressed handles.
		Main.getInstace().getDisplay().setCurrent(new Alert("Full Screen",
				"Use the '*' key to deal a new row!", null, AlertType.INFO));
	}

}
