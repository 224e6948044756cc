/*
 * Builds the control panel of the crawler window for a reinforcement-learning agent. Text fields
 * use their ENTER key to push gamma, alpha, epsilon and the step cap into the agent. Three buttons
 * start, pause or resume, and stop an episode run by a ThreadEpisode. The button handlers share
 * the tthread field, so pause and stop act on the thread most recently started.
 */
package norteVik;

import agent.Agent;
import agent.ValueAgent;
import agent.rlagent.IRLAgent;

import environnement.crawler.CrawlingRobotEnvironnement;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import vue.ThreadEpisode;

public class NorteVikRL extends NorteVikAbstrait {
	protected IRLAgent agent;
	 private JButton butEpisode;
	 private JButton butPauseEpisode;
	 private JButton butStopEpisode;
	 /**
	  * These initial texts are only displayed; a value reaches the agent only when ENTER is
	  * pressed in its field, and the frequency is read when the episode button is clicked.
	  */
	 JTextField jtextgamma  = new JTextField("0.9",3);
	 JTextField jtextfreq  = new JTextField("20",3);
	 JTextField jtextalpha  = new JTextField("0.1",3);
	 JTextField jtextepsilon  = new JTextField("0.1",3);
	 JTextField jtextnbpas  = new JTextField("100",3);
	 /**
	  * Null until the first episode start; a finished thread is replaced by a new one, since a
	  * Java Thread cannot be started twice.
	  */
	 ThreadEpisode tthread;

	 public NorteVikRL(CrawlingRobotEnvironnement _e,IRLAgent _agent){
		 super();
		 this.nortevik=new CanevasCrawler(_e);
		 agent=_agent;
		 setVue();
		
	 }
	 
	 /**
	  * Places widgets on successive grid rows, with labels in column 1 and fields in column 2;
	  * posy holds the current row.
	  */
	 @Override
	 public void buildControle() {
			Insets insetsDefault = new Insets(0,10,0,10);
			Insets insetsButton = new Insets(30,10,0,10);
			int posy=0;
			c.insets = insetsDefault;
			
			//commandes relatives aux actions
			c.gridwidth = 1;
			c.gridheight = 1;
			c.gridx = 1;
			posy++;
			c.gridy = posy;
			pan.add(new JLabel("gamma = "),c);
			
			// ENTER is bound through the field's input and action maps; the action parses the text
			// and hands the value to the agent. Text that is not a number throws
			// NumberFormatException before the agent changes.
			jtextgamma.getInputMap().put(KeyStroke.getKeyStroke("ENTER"),"gammavalue");
			jtextgamma.getActionMap().put("gammavalue", new AbstractAction()
			    {
			        public void actionPerformed(ActionEvent e)
			        {   
			        	agent.setGamma(Double.parseDouble(jtextgamma.getText()));
			        	 // Requests focus for this component, taking it off the edited field.
			        	 requestFocusInWindow();
			        }
			    });
			
			
			c.gridwidth = 1;
			c.gridheight = 1;
			c.gridx = 2;
			c.gridy = posy;
			pan.add(jtextgamma,c);
			posy++;
			c.insets = insetsDefault;
			
			c.gridwidth = 1;
			c.gridheight = 1;
			c.gridx = 1;
			posy++;
			c.gridy = posy;
			pan.add(new JLabel("alpha = "),c);
			
			jtextalpha.getInputMap().put(KeyStroke.getKeyStroke("ENTER"),"alphavalue");
			jtextalpha.getActionMap().put("alphavalue", new AbstractAction()
			    {
			        public void actionPerformed(ActionEvent e)
			        {   
			        	agent.setAlpha(Double.parseDouble(jtextalpha.getText()));
			        	 requestFocusInWindow();
			        }
			    });
						
			c.gridwidth = 1;
			c.gridheight = 1;
			c.gridx = 2;
			c.gridy = posy;
			pan.add(jtextalpha,c);
			
			
			c.gridwidth = 1;
			c.gridheight = 1;
			c.gridx = 1;
			posy++;
			c.gridy = posy;
			pan.add(new JLabel("epsilon = "),c);
			
			jtextepsilon.getInputMap().put(KeyStroke.getKeyStroke("ENTER"),"epsilonvalue");
			jtextepsilon.getActionMap().put("epsilonvalue", new AbstractAction()
			    {
			        public void actionPerformed(ActionEvent e)
			        {   
			        	agent.setStratExplorationGreedy(Double.parseDouble(jtextepsilon.getText()));
			        	 requestFocusInWindow();
			        }
			    });
			
			
			c.gridwidth = 1;
			c.gridheight = 1;
			c.gridx = 2;
			c.gridy = posy;
			pan.add(jtextepsilon,c);
			
			
			c.gridwidth = 1;
			c.gridheight = 1;
			c.gridx = 1;
			posy++;
			c.gridy = posy;
			pan.add(new JLabel("nb pas par episode = "),c);
			

			
			jtextnbpas.getInputMap().put(KeyStroke.getKeyStroke("ENTER"),"nbpas");
			jtextnbpas.getActionMap().put("nbpas", new AbstractAction()
			    {
			        // The agent must be a ValueAgent, or the cast throws; the text is parsed as a
			        // double and then truncated, so "150.7" gives 150 steps.
			        public void actionPerformed(ActionEvent e)
			        {   
			        	((ValueAgent) agent).setMaxnbpasparepisode((int) Double.parseDouble(jtextnbpas.getText()));
			        	 requestFocusInWindow();
			        }
			    });
			
			c.gridwidth = 1;
			c.gridheight = 1;
			c.gridx = 2;
			c.gridy = posy;
			pan.add(jtextnbpas,c);
			
			
			butEpisode = new JButton("lance l'episode avec frequence d'actions /seconde=");
			
			ActionListener butEpisodelistener = new ActionListener(){
				@Override
				public void actionPerformed(ActionEvent event) {
					// The delay per step is 1000/freq milliseconds: 20 gives 50 ms, any value
					// above 1000 gives 0, and 0 throws ArithmeticException.
					int freq=Integer.parseInt(jtextfreq.getText());
					// startEpisode is called on every click, including while a thread is still
					// running and no new one is started.
					agent.startEpisode();
					if ((tthread==null) || (tthread.isAlive()==false) ){
					    // The thread sleeps for the delay between steps and posts each step to the
					    // event thread. For a ValueAgent, it stops itself after an exit action or
					    // after the agent's maximum number of steps.
					    tthread =new ThreadEpisode(nortevik.model,(Agent)agent,1000/freq);
					    tthread.start();
					}
					
					
				}				
			};
			
			butEpisode.addActionListener(butEpisodelistener);
			c.insets = insetsButton;
			c.gridwidth = 1;
			c.gridheight = 1;
			c.gridx = 1;
			posy++;
			c.gridy = posy;
		    pan.add(butEpisode,c);
			
			
			// ENTER here only moves focus; the delay of a thread that is already running stays as
			// it was when it started.
			jtextfreq.getInputMap().put(KeyStroke.getKeyStroke("ENTER"),"freqvalue");
			jtextfreq.getActionMap().put("freqvalue", new AbstractAction()
			    {
			        public void actionPerformed(ActionEvent e)
			        {   
			        	 requestFocusInWindow();
			        }
			    });
			
			
			c.gridwidth = 1;
			c.gridheight = 1;
			c.gridx = 2;
			c.gridy = posy;
			pan.add(jtextfreq,c);
			
			butPauseEpisode = new JButton("pause/relance Episode");
			
			ActionListener butPauseEpisodelistener = new ActionListener(){
				@Override
				public void actionPerformed(ActionEvent event) {
					
					if (tthread==null) return;
					
					// Toggles the state: a running thread is paused, and a paused one is resumed
					// through notify.
					if (tthread.isEnPause()==false){
						
						tthread.pause();
					}
					else 
					{
						 tthread.play();
					}
				}				
			};
			
			butPauseEpisode.addActionListener(butPauseEpisodelistener);
			c.insets = insetsDefault;
			c.gridwidth = 1;
			c.gridheight = 1;
			c.gridx = 1;
			posy++;
			c.gridy = posy;
		    pan.add(butPauseEpisode,c);
			
			
			butStopEpisode = new JButton("stop Episode");
			
			ActionListener butStopEpisodelistener = new ActionListener(){
				@Override
				public void actionPerformed(ActionEvent event) {
					
					if (tthread==null) return;
					  // Sets the stop flag and wakes a paused thread. Steps already queued on the
					  // event thread then do nothing, and a ValueAgent's endEpisode is posted
					  // after them.
					  tthread.stopThread();
				}				
			};
			
			butStopEpisode.addActionListener(butStopEpisodelistener);
			c.insets = insetsDefault;
			c.gridwidth = 1;
			c.gridheight = 1;
			c.gridx = 1;
			posy++;
			c.gridy = posy;
		    pan.add(butStopEpisode,c);
			
		}
}
