/*
 * Draws the crawler's ground, body, arm and hand. Model lengths are scaled by ECHELLE, and heights
 * are subtracted from the ground row SOL so that they rise on screen. As an observer of the
 * environment, the panel repaints on each notification.
 */
package norteVik;

import environnement.crawler.CrawlingRobot;
import environnement.crawler.CrawlingRobotEnvironnement;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;

/**
 * Dessine le sol et le robot de l'environnement, et se redessine a chaque notification de celui-ci.
 */
public class CanevasCrawler extends JPanel implements Observer {

	private static final double ECHELLE = 1.5;
	private static final int SOL = 250;

	public CrawlingRobotEnvironnement model;

	public CanevasCrawler(CrawlingRobotEnvironnement _model) {
		model = _model;
		model.addObserver(this);
		setPreferredSize(new Dimension(600, 300));
		setBackground(Color.WHITE);
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		CrawlingRobot robot = model.getRobot();
		double pos = robot.getPosRobot();
		// abscisse a l'ecran de l'avant du corps : le robot qui sort a droite revient a gauche
		int avant = 120 + Math.floorMod(Math.round(pos * ECHELLE), Math.max(getWidth() - 300, 1));
		int haut = (int) (CrawlingRobot.HAUTEUR * ECHELLE);
		// Offsets are taken relative to pos, so the arm and hand follow the wrapped front.
		int xbras = avant + (int) ((robot.getXBras() - pos) * ECHELLE);
		int ybras = SOL - (int) (robot.getYBras() * ECHELLE);
		int xmain = avant + (int) ((robot.getXMain() - pos) * ECHELLE);
		int ymain = SOL - (int) (robot.getYMain() * ECHELLE);

		Graphics2D g2 = (Graphics2D) g;
		g2.setColor(Color.DARK_GRAY);
		g2.drawLine(0, SOL, getWidth(), SOL);
		g2.drawString(String.format("position : %.1f", pos), 10, SOL + 30);
		g2.setColor(Color.BLUE);
		// The body box is twice as long as it is high and ends at the front.
		g2.fillRect(avant - 2 * haut, SOL - haut, 2 * haut, haut);
		g2.setStroke(new BasicStroke(5));
		g2.drawLine(avant, SOL - haut, xbras, ybras);
		g2.setColor(Color.RED);
		g2.drawLine(xbras, ybras, xmain, ymain);
	}

	@Override
	public void update(Observable o, Object arg) {
		repaint();
	}
}
