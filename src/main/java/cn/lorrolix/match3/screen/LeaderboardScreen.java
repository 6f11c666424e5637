/*
 * Shows a paged leaderboard: each page of up to 20 users comes from a remote rank request and is
 * appended as rows to a Table inside a vertically scrolling pane. The first page loads when the UI
 * is built. Later pages load when the user keeps dragging at the very bottom of the list for at
 * least TOUCH_TIME ms and then releases. While such a hold is active, afterRender passes the
 * elapsed time to ui.g. Results arrive in a callback and are handed to the render thread with
 * Gdx.app.postRunnable, where showUsers builds the rows. The flag isLoading blocks overlapping
 * requests, and gone suppresses updates after the user leaves.
 */
package cn.lorrolix.match3.screen;

import cn.lorrolix.a_2;
import cn.lorrolix.gdx.VGame;
import cn.lorrolix.gdx.VScreen;
import cn.lorrolix.match3.core.entity.p;
import cn.lorrolix.match3.core.utils.e;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.lorrolix.bmob.b;
import com.lorrolix.bmob.entity.SocializeUser;
import com.lorrolix.bmob.entity.resps.GetUserRankPositionResp;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.utils.d;
import com.lorrolix.common.utils.k;
import com.lorrolix.common.utils.y;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 排行榜场景
 */
public class LeaderboardScreen extends VScreen {

	/**
	 * Minimum hold at the list bottom, in milliseconds, before releasing the touch requests
	 * another page; it is also passed to ui.g.b as a float.
	 */
	private static final long TOUCH_TIME=500;//ms
	/**
	 * Assumed height of each row; showUsers uses it to work out how far to scroll after appending
	 * a page.
	 */
	private static final float LINE_HEIGHT=96;
	a_2.ab ui = new a_2.ab();
	/**
	 * One-based number of the next page to request; showUsers increments it after every page,
	 * including an empty one.
	 */
	int pageNum=1;
	int pageSize=20;
	/**
	 * Holds the page delivered by the callback until showUsers consumes it and sets it back to
	 * null.
	 */
	List<SocializeUser> dataList;
	ScrollPane pane;
	Table table;
	/**
	 * Set by the back button so that runnables posted by pending requests skip their UI work.
	 */
	boolean gone=false;
	/**
	 * True from the start of a request until its callback runs; while true, new requests and new
	 * drag holds are refused.
	 */
	boolean isLoading=false;
	/**
	 * Rows appended so far across all pages; the first three rows overall that are not VIP get the
	 * top layout.
	 */
	int count=0;
	/**
	 * Time the current bottom hold began; 0 means no hold is in progress.
	 */
	long touchTime=0;
	boolean draged=false;
	p gameUser;
	
	
	public LeaderboardScreen(VGame game) {
		super(game);
	}

	@Override
	protected void initScreenUIs() {
		initUI();
		loadData(pageNum, pageSize);
		cn.lorrolix.b.a.e();
	}

	@Override
	protected void initProperties() {
		// Reset on every entry to the screen, so a revisit starts again from page 1 with no rows
		// counted.
		pageNum=1;
		pageSize=20;
		count=0;
		gone=false;
		isLoading=false;
		gameUser=e.a().c();
		if(LorroLix.loginService!=null && LorroLix.loginService.a()){
			gameUser.a(true);
		}
	}

	
	private void initUI(){
		super.bindUI("ui/screen/leaderboard_screen.xml");
		ui.a(stage.getRoot());
		
		postProcessUI();
		
		// Gives the list the stage height left after ui.c, ui.b and two fixed offsets, then places
		// its bottom at the top edge of ui.b.
		ui.a.setHeight(stage.getHeight()-ui.c.getHeight()-ui.b.getHeight()-com.lorrolix.common.a_2.f-com.lorrolix.common.a_2.g);
		ui.a.setY(ui.b.getY(Align.top));
		
		table = new Table();
		pane = new ScrollPane(table);
		pane.setScrollingDisabled(true, false);
		// Scrolling the pane then does not cancel touch focus, so other touch listeners keep
		// receiving the current touch.
		pane.setCancelTouchFocus(false); 
		pane.setPosition(0, 0);
		pane.setSize(ui.a.getWidth(),ui.a.getHeight());
		ui.a.addActor(pane);
		
		ui.g.b((float) TOUCH_TIME);
		
		// When gameUser.b() holds, the player's own row replaces ui.f inside ui.b. Otherwise ui.f
		// stays visible, and clicking it opens MenuScreen with willLogin set.
		if(gameUser.b()){
			ui.f.setVisible(false);
			MyInfoLineGroup myInfoLineGroup=new MyInfoLineGroup(gameUser.a());
			myInfoLineGroup.setPosition(ui.b.getWidth()/2-myInfoLineGroup.getWidth()/2, ui.b.getHeight()/2-myInfoLineGroup.getHeight()/2);
			ui.b.addActor(myInfoLineGroup);
		}else{
			ui.f.setVisible(true);
		}
	}
	
	
	private void postProcessUI() {
		y.a(ui.e, stage, 18);
		y.a(ui.c, stage, 3);
		y.a(ui.b, stage, 5);
	}

	/**
	 * Turns a null Integer from a user record into 0, so the labels never show "null".
	 */
	private static int getIntValue(Integer val){
		if(val!=null)
			return val;
		return 0;
	}
	
	@Override
	protected void afterRender(float delta) {
		super.afterRender(delta);
		// While a hold is active and the pane stays at the bottom (percent 1), ui.g receives the
		// elapsed milliseconds. If the pane moves away from the bottom, the hold is cancelled and
		// ui.g is reset and hidden.
		if(draged && !isLoading){
			float percent= pane.getVisualScrollPercentY();
			if(percent==1){
				long time=System.currentTimeMillis()-touchTime;
				ui.g.a(time);
			}else{
				draged=false;
				touchTime=0;
				ui.g.a(0f);
				ui.g.setVisible(false);
			}
		}
	}
	
	public void showUsers(){
		for(int i=1;i<=dataList.size();i++){
			SocializeUser user=dataList.get(i-1);
			// Global rank across pages: on page 2 the first user (i=1, pageSize 20) gets rank 21.
			int index=(pageNum-1)*pageSize+i;
			count++;
			LeadboardLineGroup leadboardLineGroup;
			// A VIP user (vip == 1) always gets the VIP layout. Because count also increases for
			// VIP rows, a VIP row among the first three uses up one of the three top-layout slots.
			if(user.getVip()!=null && user.getVip()==1){
				leadboardLineGroup=new TopLeadboardLineVipGroup(index,user);
			}else{
				if(count<=3){
					leadboardLineGroup=new TopLeadboardLineGroup(index,user);
				}else{
					leadboardLineGroup=new LeadboardLineGroup(index,user);
				}
			}
			table.row();
			table.add(leadboardLineGroup);;
		}
		dataList=null;
		pageNum++;
		ui.d.setVisible(false);
		
		// Runs only from the second page on. It waits 0.4 s, presumably so the new rows are laid
		// out first, then scrolls toward the newest rows.
		if(pageNum>2){
			pane.addAction(
					Actions.delay(0.4f,Actions.run(new Runnable() {
						@Override
						public void run() {
							// toY is the height of all rows after the first pageNum−2 pages. After
							// page 2 with 40 rows (pageNum 3), toY is 40·96 − 1·20·96 = 1920, the
							// top of the newest page in the pane's y-up coordinates.
							float toY=count*LINE_HEIGHT-(pageNum-2)*pageSize*LINE_HEIGHT;
							float space=toY-pane.getHeight();
							// If the newest rows are shorter than the pane, space is clamped to 0
							// so the scroll target stays inside the content.
							if(space<0){
								space=0;
							}
							pane.scrollTo(0, space, pane.getWidth(), toY);
						}
					}))
					);
		}
	}
	
	/**
	 * These parameters shadow the fields of the same names; callers pass the current field values.
	 */
	private void loadData(int pageNum,int pageSize){
		if(isLoading)
			return;
		
		isLoading=true;
		ui.d.setVisible(true);
		// Sends the crack flag as true only when gameUser.b() holds and the user's crack value is
		// exactly 1.
		boolean crack=gameUser.b() && gameUser.a().getCrack()!=null && gameUser.a().getCrack()==1;
		com.lorrolix.bmob.a.d.getUserTopRank(pageNum,pageSize,crack, new b() {
			@Override
			public void callback(b.a rm) {
				// A null result becomes an empty list, so showUsers still runs: it hides ui.d and
				// advances pageNum even when no rows arrive.
				isLoading=false;
				dataList=(List<SocializeUser>) rm.c;
				if(dataList==null){
					dataList=new ArrayList<SocializeUser>();
				}
				// Rows are built on the render thread via postRunnable, because the callback may
				// run on another thread and scene2d actors must be changed on the render thread.
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						if(!gone)
							showUsers();
					}
				});
			}
		});
	}
	
	private void loadNextPage(){
		if(isLoading)
			return;
		ui.d.setVisible(true);
		loadData(pageNum, pageSize);
	}
	
	@Override
	protected void bindListeners() {
		ui.e.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				// Set before leaving, so pending callbacks find gone true and skip their work.
				LeaderboardScreen.this.gone=true;
				back();
				super.clicked(event, x, y);
			}
		});
		ui.f.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				d.a("sound.button.click");
				if(!gameUser.b()){
					Map<String,Object> data=new HashMap<String, Object>();
					data.put("willLogin", true);
					game.goScreen(MenuScreen.class, data);
				}
				super.clicked(event, x, y);
			}
		});
		
		pane.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Returning true makes this listener receive the later drag and touchUp events of
				// the same touch.
				return true;
			}
			
			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				if(isLoading)
					return;
				
				float percent=pane.getVisualScrollPercentY();
				// A hold starts only once per touch, and only when the pane is already at the
				// bottom.
				if(percent==1 && !draged){
					draged=true;
					touchTime=System.currentTimeMillis();
					ui.g.setVisible(true);
				}
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				// Requests the next page only if the hold lasted at least TOUCH_TIME and the pane
				// is still at the bottom when released. The hold state is cleared in every case.
				if(draged && touchTime>0 && 
						(System.currentTimeMillis()-touchTime>=TOUCH_TIME)){
					if(pane.getVisualScrollPercentY()==1)
						loadNextPage();
				}
				draged=false;
				touchTime=0;
				ui.g.setVisible(false);
			}
		});
	}
	
	@Override
	protected void back() {
		d.a("sound.button.click");
		game.goScreen(LevelScreen.class);
	}
	
	/**
	 * One leaderboard row, built from the layout named in bindUI. Subclasses override bindUI to
	 * choose a different layout. The constructor calls the overridable steps in order, so subclass
	 * field initialisers have not run yet during those steps. Any exception is printed and leaves
	 * the row partly built.
	 */
	class LeadboardLineGroup extends Group{
		
		Image crownImg;//皇冠图标
		Image headImg;//玩家头像
		Group nameGroup;
		Label nameLabel;//玩家名称
		Label rankLabel;
		Label scoreLabel;//玩家积分
		Label levelLabel;//当前关卡数
		Label challengeLevelLabel;
		int index;
		SocializeUser user;
		
		
		public LeadboardLineGroup(int index,SocializeUser user) {
			this.index=index;
			this.user=user;
			
			try{
				bindUI();
				initUI();
				initCrown();
				initHead();
				initLabel();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		protected void bindUI(){
			k.a(this, "leaderboardLine");
		}
		
		protected void initUI(){
			crownImg=(Image)findActor("crownImg");
			headImg=(Image)findActor("headImg");
			nameLabel=(Label)findActor("nameLabel");
			rankLabel=(Label)findActor("rankLabel");
			scoreLabel=(Label)findActor("scoreLabel");
			levelLabel=(Label)findActor("levelLabel");
			challengeLevelLabel=(Label)findActor("challengeLevelLabel");
			nameGroup=(Group) findActor("nameGroup");
		}
		
		protected void initCrown(){
			// Ranks 1 to 3 show a crown image named after the rank instead of the number.
			// MyInfoLineGroup passes rank 0, so it always shows the number label.
			if(index>=1 && index<=3){
				crownImg.setVisible(true);
				crownImg.setDrawable(y.d("leaderboard/crown"+index));
				rankLabel.setVisible(false);
			}else{
				crownImg.setVisible(false);
				rankLabel.setVisible(true);
			}
		}
		
		protected void initHead(){
			String headPicFileName=user.getHeadPicFileName();
			String headFileNamePath="common/";
			// A missing head name, or one not starting with "head", is replaced with the name from
			// e.a().a(user). The image is set only when y.a accepts the resulting path.
			if(headPicFileName==null || !headPicFileName.startsWith("head")){
				headPicFileName=e.a().a(user);
			}
			headFileNamePath+=headPicFileName;
			if(y.a(headFileNamePath)){
				headImg.setDrawable(y.d(headFileNamePath));
			}
		}
		
		protected void initLabel(){
			nameLabel.setEllipsis(true);
			nameLabel.setText(user.getDisplayName()!=null?user.getDisplayName():"");
			scoreLabel.setText(String.valueOf(getIntValue(user.getScore())));
			levelLabel.setText(String.valueOf(getIntValue(user.getPassLevel())));
			challengeLevelLabel.setText(String.valueOf(getIntValue(user.getChallengeLevel())));
			
			// Rank 0 is used by the player's own row before its rank arrives, and it displays as
			// "?".
			if(index<=0){
				rankLabel.setText("?");
			}else{
				rankLabel.setText(String.valueOf(index));
			}

			
			// The rank font shrinks with the number of digits: 0.95 for 2 digits, 0.9 for 3, 0.8
			// for 4, 0.7 for 5 and 0.6 for more. A single digit keeps the layout's scale.
			int numLength=(""+index).length();
			if(numLength==2)
				rankLabel.setFontScale(0.95f);
			else if(numLength==3)
				rankLabel.setFontScale(0.9f);
			else if(numLength==4)
				rankLabel.setFontScale(0.8f);
			else if(numLength==5)
				rankLabel.setFontScale(0.7f);
			else if(numLength>5)
				rankLabel.setFontScale(0.6f);

			// A null challenge level is turned into the string "null", which has 4 characters, so
			// it keeps the default scale.
			numLength=(""+user.getChallengeLevel()).length();
			if(numLength>4)
				challengeLevelLabel.setFontScale(0.8f);
		}
	}
	
	/**
	 * The player's own row. It starts with rank 0 and the locally stored values, then replaces
	 * them with the values returned by a rank-position request.
	 */
	class MyInfoLineGroup extends LeadboardLineGroup{
		
		int challengeLevel;
		int score;
		int passLevel;
		
		public MyInfoLineGroup(SocializeUser user) {
			super(0,user);
			
			loadProfile();
		}
		
		protected void bindUI(){
			k.a(this, "leaderboardLineMe");
		}
		
		private void loadProfile(){
			// Missing values are sent as 0.
			int passLevel=getIntValue(user.getPassLevel());
			int challengeLevel=getIntValue(user.getChallengeLevel());
			int score=getIntValue(user.getScore());
			Integer crack=user.getCrack();
			boolean isCrack=crack!=null && crack==1;
			// The response values are written to the fields on the callback thread, and the labels
			// are updated later on the render thread. If rm.a is false or there is no response,
			// the row keeps showing "?".
			com.lorrolix.bmob.a.d.getUserRankPosition(passLevel,challengeLevel,score,isCrack,new b() {
				@Override
				public void callback(b.a rm) {
					if(rm.a){
						GetUserRankPositionResp resp=(GetUserRankPositionResp) rm.c;
						if(resp!=null){
							MyInfoLineGroup.this.index=resp.getCount();
							MyInfoLineGroup.this.passLevel=resp.getPassLevel();
							MyInfoLineGroup.this.challengeLevel=resp.getChallengeLevel();
							MyInfoLineGroup.this.score=resp.getScore();
							Gdx.app.postRunnable(new Runnable() {
								@Override
								public void run() {
									if(!gone)
										updateInfo();
								}
							});
						}
					}
				}
			});
		}
		
		private void updateInfo(){
			rankLabel.setText(String.valueOf(index));
			scoreLabel.setText(String.valueOf(score));
			levelLabel.setText(String.valueOf(passLevel));
			challengeLevelLabel.setText(String.valueOf(challengeLevel));
			
			
			// Same digit-based font scaling as initLabel, applied to the values from the server.
			int numLength=(""+index).length();
			if(numLength==2)
				rankLabel.setFontScale(0.95f);
			else if(numLength==3)
				rankLabel.setFontScale(0.9f);
			else if(numLength==4)
				rankLabel.setFontScale(0.8f);
			else if(numLength==5)
				rankLabel.setFontScale(0.7f);
			else if(numLength>5)
				rankLabel.setFontScale(0.6f);

			numLength=(""+challengeLevel).length();
			if(numLength>4)
				challengeLevelLabel.setFontScale(0.8f);
		}
	}
	
	
	/**
	 * Differs from the base row only in the layout name it binds.
	 */
	class TopLeadboardLineGroup extends LeadboardLineGroup{
		public TopLeadboardLineGroup(int index,SocializeUser user) {
			super(index,user);
		}
		
		protected void bindUI(){
			k.a(this, "leaderboardLineTop");
		}
	}
	
	/**
	 * Differs from the base row only in the layout name it binds.
	 */
	class TopLeadboardLineVipGroup extends LeadboardLineGroup{
		public TopLeadboardLineVipGroup(int index,SocializeUser user) {
			super(index,user);
		}
		
		protected void bindUI(){
			k.a(this, "leaderboardLineVip");
		}
	}
}
