/*
 * Wraps a crawling robot as a discretised environment: the arm and hand angle ranges are cut into
 * equal steps stored in etatsBras and etatsMain, and a state is a pair of indices into them.
 * doAction moves one joint by one step, reads the robot's position before and after, and sends the
 * difference to observers as the reward. The index bounds are kept as statics in
 * EtatCrawlingRobot, so the constructor must run before legal actions are asked for. No state is
 * ever terminal here.
 */
package environnement.crawler;

import environnement.Action;
import environnement.Environnement;
import environnement.Etat;
import environnement.IllegalActionException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CrawlingRobotEnvironnement extends Environnement {

	private CrawlingRobot robot = new CrawlingRobot();
	
	protected double[] etatsBras;
	protected double[] etatsMain;
	
	protected EtatCrawlingRobot etat;
	

	public CrawlingRobotEnvironnement(int nbAngleBras, int nbAngleMain) {
		
		//discretisation des variables
		double incrementBras=(robot.getMaxanglebras()-robot.getMinanglebras())/nbAngleBras;
		double incrementMain=(robot.getMaxanglemain()-robot.getMinanglemain())/nbAngleMain;
		
		// Each array holds nbAngle+1 boundary angles from min to max; for example a range of 0 to
		// 20 with nbAngleBras 2 gives {0, 10, 20}.
		etatsBras=new double[nbAngleBras+1];
		etatsMain=new double[nbAngleMain+1];
		

		
		for (int i=0;i<=nbAngleBras;i++) {
			etatsBras[i]=robot.getMinanglebras()+i*incrementBras;
		}
		
		for (int i=0;i<=nbAngleMain;i++) {
			etatsMain[i]=robot.getMinanglemain()+i*incrementMain;
		}
		
		EtatCrawlingRobot.setNbAngleBras(nbAngleBras);
		EtatCrawlingRobot.setNbAngleMain(nbAngleMain);
		


		int indicebras=0,indicemain=0;
		
		// l'état du robot doit être discrétisé
		try {
			// If the robot's starting angle is out of range, the stack trace is printed and both
			// indices stay 0.
			indicebras= discretiseAngleBras(robot.getAnglebras());
			indicemain= discretiseAngleMain(robot.getAnglemain());
		} catch (Exception e) {
			e.printStackTrace();
		}

		etat=new EtatCrawlingRobot(indicebras,indicemain);
	}
	
	
	/**
	 * Returns i-1 for the first boundary etatsBras[i] at or above the angle; with boundaries {0,
	 * 10, 20}, an angle of 15 gives 1 and an angle of 0 gives 0.
	 */
	private int discretiseAngleBras(double angleBras) throws Exception {
		int angleindice = 0;
		if (angleBras<etatsBras[0])
			throw new Exception("angleBras < valeur minimum");
			
		for (int i=1;i<etatsBras.length;i++) {
			if (angleBras<=etatsBras[i]) {
				return angleindice;
			}
			else
				angleindice++;
		}
		throw new Exception("angleBras > valeur maximum");
		
	}

	private int discretiseAngleMain(double angleMain) throws Exception {
		int angleindice = 0;
		if (angleMain<etatsMain[0])
			throw new Exception("angleMain < valeur minimum");
		for (int i=1;i<etatsMain.length;i++) {
			if (angleMain<=etatsMain[i]){
				return angleindice;
			}
			angleindice++;
		}
		throw new Exception("angleMain > valeur maximum");
	
	}
	
	@Override
	public Etat getEtatCourant() {
		return etat;
	}
	
	@Override
	public List<Action> getActionsPossibles(Etat _e) {
		List<Action> actions = new ArrayList<Action>(4);
		EtatCrawlingRobot etat = (EtatCrawlingRobot) _e;
		// Each joint index may only move within 0 to nbAngle-1, so an action is offered only when
		// the neighbouring index stays in that range.
		if (etat.indicebras>0)
			actions.add(ActionCrawler.BRASDOWN);
		if (etat.indicebras<EtatCrawlingRobot.getNbAngleBras()-1)
			actions.add(ActionCrawler.BRASUP);
		if (etat.indicemain>0)
			actions.add(ActionCrawler.MAINDOWN);
		if (etat.indicemain<EtatCrawlingRobot.getNbAngleMain()-1)
			actions.add(ActionCrawler.MAINUP);
		return actions;
	}

	@Override
	public Etat doAction(Action _a) {
		
		// An illegal action is reported on the console and leaves both the state and the robot
		// unchanged.
		if (! getActionsPossibles(getEtatCourant()).contains(_a)){
			try {
				throw new IllegalActionException("Action "+ _a + " non autorisee dans etat " + this.getEtatCourant());
			} catch (IllegalActionException e) {
				System.out.println(e.getMessage());
				return this.getEtatCourant();
			}
		}
			
	
		EtatCrawlingRobot newetat=null;
		

		double newAngleBras;
		double oldrobotpos = robot.getPosRobot();

		
		if(_a == ActionCrawler.BRASUP) {
			newAngleBras=etatsBras[etat.indicebras+1];
			robot.bougeBras(newAngleBras);
			newetat=new EtatCrawlingRobot(etat.indicebras+1,etat.indicemain);
		}
		
		if(_a == ActionCrawler.BRASDOWN) {
			newAngleBras=etatsBras[etat.indicebras-1];
			robot.bougeBras(newAngleBras);
			newetat=new EtatCrawlingRobot(etat.indicebras-1,etat.indicemain);
		}
		
		double newAngleMain;
		if(_a == ActionCrawler.MAINUP) {
			newAngleMain=etatsMain[etat.indicemain+1];
			robot.bougeMain(newAngleMain);
			newetat=new EtatCrawlingRobot(etat.indicebras,etat.indicemain+1);
		}
		
		if(_a == ActionCrawler.MAINDOWN) {
			newAngleMain=etatsMain[etat.indicemain-1];
			robot.bougeMain(newAngleMain);
			newetat=new EtatCrawlingRobot(etat.indicebras,etat.indicemain-1);
		}
		
		double robotpos = robot.getPosRobot();
		// The reward is the change in the robot's position caused by this move, negative if the
		// position decreased.
		double reward=robotpos-oldrobotpos;
		if (CrawlingRobot.DISP)
			System.out.println("robotpos: "+oldrobotpos+" --> "+robotpos+" reward: "+reward);
		
		etat=newetat;
		
		// Observers first get the reward and then a plain notification; etat is updated before
		// either.
		this.notifyObs(reward);
		this.notifyObs();
		
		return etat;
	}


	@Override
	public void reset() {
		// Resets to the middle index of each joint, and sets the robot's angles to those boundary
		// values before resetting its positions.
		etat=new EtatCrawlingRobot(EtatCrawlingRobot.getNbAngleBras()/2,EtatCrawlingRobot.getNbAngleMain()/2);
		robot.setAnglebras(etatsBras[etat.indicebras]);
		robot.setAnglemain(etatsMain[etat.indicemain]);
		robot.resetPositions();
		this.notifyObs();
	}
	
	
	public void setPosRobot(double _p) {
		robot.setPosRobot(_p);
		this.notifyObs();
	}

	@Override
	public boolean estTerminal() {
		return false;
	}

	public CrawlingRobot getRobot() {
		return robot;
	}

	public double[] getEtatsBras() {
		return etatsBras;
	}

	
	public double[] getEtatsMain() {
		return etatsMain;
	}

	@Override
	public void setEtatCourant(Etat e) {
		this.etat = (EtatCrawlingRobot)e;
	}


	@Override
	public Set<Etat> getEtatSuccesseurs(Etat _e, Action _a) {
		return new HashSet<Etat>();
	}
}
