/*
 * Turns one level's layered grid data and packed key/value properties into a LevelDataDefinition.
 * getLevelData records the level and file path, then read() calls the hooks in a fixed order:
 * prepare, loadLayerName, loadLayerDatas for each layer, loadSeqsList and initPropertyMap. The
 * hooks return null in this class, so the data must come from a subclass that overrides them. The
 * loaded layer maps stay in fields because buildPasscondition and getTypeCount read them after
 * loading. read() packs every board cell into a map of layer name to value, parses the comma-,
 * colon- and semicolon-packed properties, and keeps the raw property strings in a
 * LevelDataOriginalInfo.
 */
package cn.lorrolix.match3.core.utils;

import app.common.AppLog;
import app.common.StringUtils;

import cn.lorrolix.match3.core.entity.CameraTarget;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.entity.LevelDataOriginalInfo;
import cn.lorrolix.match3.core.entity.PassCondition;
import cn.lorrolix.match3.core.entity.PassTarget;
import cn.lorrolix.match3.core.entity.Partner;
import cn.lorrolix.match3.core.enums.Direction;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.PassConditionType;

import com.badlogic.gdx.math.GridPoint2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LevelDataReader2 {
	/**
	 * Keys looked up in the map from initPropertyMap(); most are read in read(), and TARGET and
	 * MOVE also drive buildPasscondition().
	 */
	public static final String TARGET = "target";
	public static final String PARTNER = "partner";
	public static final String CAMERA_TARGETS = "cameraTargets";

	public static final String HDBARRIER_MIN_COUNT = "hdBarrierMinCount";

	public static final String HDBARRIER_MAX_COUNT = "hdBarrierMaxCount";

	public static final String HDBARRIER_SPAWN_RATE = "hdBarrierSpawnRate";

	public static final String GOAL_MIN_COUNT = "goalMinCount";

	public static final String GOAL_MAX_COUNT = "goalMaxCount";

	public static final String GOAL_SPAWN_RATE = "goalSpawnRate";

	public static final String SCORES = "scores";
	public static final String CHANCE = "chance";
	public static final String MAGIC_SPAWN_DATA = "magicSpawnData";
	public static final String MOVE = "move";
	public static final String TYPE = "type";

	protected int w; // 地图列数
	protected int h; // 地图行数
	protected int[] starScores; // 星级分数
	public static final String NULL = "";
	/**
	 * Stored for every in-board cell that the elements layer leaves empty, so after read()
	 * elementsData has a value at each of the w×h positions.
	 */
	public static final String RANDOM = "@";

	/**
	 * 关卡
	 */
	public int level;
	public String filePath;

	/**
	 * level and filePath are set before read() starts, so they are in place for every hook call.
	 * Any failure is logged with the level number and rethrown unchanged, and the level is stamped
	 * onto the definition only on success.
	 */
	public LevelDataDefinition getLevelData(int level){
		this.level = level;
		this.filePath = getLevelFilePath();
        try {
            LevelDataDefinition def = read();
            def.setLevel(level);
            return def;
        } catch (Exception e) {
            AppLog.debug("Level file error,level="+level+",e="+e.toString());
            throw e;
        }
	}

	/**
	 * Layer names that also serve as keys in each cell's field map built by read().
	 */
	public static final String TILE_SET_ELEMENTS = "elements";
	public static final String TILE_SET_MAGICS = "magics";
	public static final String TILE_SET_FENCES = "fences";
	public static final String TILE_SET_NUMBERS = "numbers";
	public static final String TILE_SET_DROPS = "drops";

	// 元素数据
	Map<GridPoint2, String> elementsData;
	Map<GridPoint2, String> fencesData;
	Map<GridPoint2, String> magicsData;
	Map<GridPoint2, String> locksData;
	Map<GridPoint2, String> frozensData;
	Map<GridPoint2, String> hardFrozensData;
	Map<GridPoint2, String> tilesData;
	Map<GridPoint2, String> tilesData2; // 第二层地板
	Map<GridPoint2, String> tilesData3; // 第三层地板
	Map<GridPoint2, String> numbersData;
	Map<GridPoint2, String> mapsData;
	Map<GridPoint2, String> coveringsData;
	Map<GridPoint2, String> conveyorsData;
	Map<GridPoint2, String> conveyorStartsData;
	Map<GridPoint2, String> conveyorEndsData;

	Map<GridPoint2, String> startPointsData;
	Map<GridPoint2, String> endPointsData;
	Map<GridPoint2, String> dropsData;
	Map<GridPoint2, String> jamDropsData;
	Map<GridPoint2, String> dropStartsData;
	Map<GridPoint2, String> dropEndsData;
	Map<GridPoint2, String> hidePortalsData;
	/**
	 * Keyed by the full layer name, so each layer whose name starts with the prefix keeps its own
	 * grid.
	 */
	Map<String, Map<GridPoint2, String>> roadsData=new HashMap<String, Map<GridPoint2, String>>();
	Map<String, Map<GridPoint2, String>> pointSeedsData=new HashMap<String, Map<GridPoint2, String>>();

	Map<String, String> propertyMap;

	protected List<String> layerNames;

	List<String> seqsList;

    /**
     * 读取关卡数据
     */
    public LevelDataDefinition read() {
		// The board loops below run over w columns and h rows as they stand at that point; with
		// either at zero they do nothing and dataMap stays empty.
		prepare();
		LevelDataDefinition def = new LevelDataDefinition();

		def.setSizeX(w);
		def.setSizeY(h);
		LevelDataOriginalInfo original = new LevelDataOriginalInfo();
		// Layer names are loaded before any layer, because the roads and pointSeeds prefix scans
		// below walk this list; it must not be null.
		this.layerNames=loadLayerName();
		def.setLayerNames(this.layerNames);

		// This map is written to below, so the loader must return a mutable map for the elements
		// layer.
		this.elementsData = loadLayerDatas(TILE_SET_ELEMENTS);
		for (int i = 0; i < h; i++) {
			for (int j = 0; j < w; j++) {
				// GridPoint2 compares by x and y, so a fresh GridPoint2(column, row) finds the
				// entry a loader stored; x is the column j and y is the row i.
				GridPoint2 tp = new GridPoint2(j, i);
				String ele = elementsData.get(tp);
				if (ele == null) {
					elementsData.put(tp, RANDOM);
				}
			}
		}

		// These layers are only read with get(), so a cell without a value stays absent rather
		// than defaulted, but each map must be non-null.
		this.magicsData = loadLayerDatas(TILE_SET_MAGICS);
		this.locksData = loadLayerDatas("locks");
		this.frozensData = loadLayerDatas("frozens");
		this.hardFrozensData = loadLayerDatas("hardFrozens");
		this.tilesData = loadLayerDatas("tiles");
		this.tilesData2 = loadLayerDatas("tiles2");
		this.tilesData3 = loadLayerDatas("tiles3");
		this.mapsData = loadLayerDatas("maps");
		this.numbersData = loadLayerDatas(TILE_SET_NUMBERS);
		this.coveringsData = loadLayerDatas("coverings");
		this.conveyorsData = loadLayerDatas("conveyors");
		this.conveyorStartsData = loadLayerDatas("conveyorStarts");
		this.conveyorEndsData = loadLayerDatas("conveyorEnds");
		this.fencesData = loadLayerDatas(TILE_SET_FENCES);

		this.startPointsData = loadLayerDatas("startPoints");
		this.endPointsData = loadLayerDatas("endPoints");

		this.dropsData = loadLayerDatas(TILE_SET_DROPS);
		this.jamDropsData = loadLayerDatas("jamDrops");
		this.dropStartsData = loadLayerDatas("dropStarts");
		this.dropEndsData = loadLayerDatas("dropEnds");
		this.hidePortalsData = loadLayerDatas("hidePortals");


		// Cleared before refilling, so a reader used for several levels does not carry over roads
		// or pointSeeds layers from an earlier read.
		this.roadsData.clear();
		this.pointSeedsData.clear();
		for(String layerName:this.layerNames){
			if(layerName.startsWith("roads")){
				Map<GridPoint2,String> data=loadLayerDatas(layerName);
				this.roadsData.put(layerName, data);
			}
		}

		for(String layerName:this.layerNames){
			if(layerName.startsWith("pointSeeds")){
				Map<GridPoint2,String> data=loadLayerDatas(layerName);
				this.pointSeedsData.put(layerName, data);
			}
		}
		
		
		this.seqsList = loadSeqsList();

		this.propertyMap = initPropertyMap();
		
		String scores = this.propertyMap.get(SCORES);

		// scores needs at least three comma-separated entries: "1000,2500,4000" gives starScores
		// {1000, 2500, 4000}. Fewer entries throw ArrayIndexOutOfBoundsException, and extra ones
		// are ignored; scores, chance and target are used without a null check.
		String[] scoresArr = scores.split(",");

		this.starScores = new int[] { StringUtils.parseIntOrZero(scoresArr[0]), StringUtils.parseIntOrZero(scoresArr[1]),
				StringUtils.parseIntOrZero(scoresArr[2]) };

		Map<String, Integer> eleChanceMap = def.getElementChance();
		String chance = this.propertyMap.get(CHANCE);
		// chance is a comma list of code:weight pairs; "a:30, b:70" stores a→30 and b→70 with keys
		// and values trimmed. A repeated code keeps the last weight, and an entry without a colon
		// throws.
		String[] chanceArr = chance.split(",");
		for (String ch : chanceArr) {
			String[] chanceEntry = ch.split(":");
			eleChanceMap.put(chanceEntry[0].trim(),
					StringUtils.parseIntOrZero(chanceEntry[1].trim()));
		}

		// Optional semicolon list of name:x,y entries; "n:2,3" stores n → {2, 3}. A repeated name
		// keeps the last position, and the filled map is handed back to def.
		String magicSpawnData = this.propertyMap.get(MAGIC_SPAWN_DATA);
		if (magicSpawnData != null) {
			Map<String, Object> map = def.getMagicSpawnData();
			String[] magics = null;
			if (magicSpawnData.contains(";")) {
				magics = magicSpawnData.split(";");
			} else {
				magics = new String[] { magicSpawnData };
			}

			for (String magic : magics) {
				String[] magicContent = magic.split(":");
				String name = magicContent[0].trim();
				String[] posStr = magicContent[1].trim().split(",");
				int x = StringUtils.parseIntOrZero(posStr[0].trim()), y = StringUtils
						.parseIntOrZero(posStr[1].trim());
				map.put(name, new Integer[] { x, y });
			}

			def.setMagicSpawnData(map);
		}

		// Optional comma list of name:count pairs. The trimmed string replaces partner, so the
		// trimmed form is also what reaches the original info below.
		String partner = this.propertyMap.get(PARTNER);
		if (StringUtils.isNotBlank(partner)) {
			partner = partner.trim();
			String[] pts = partner.split(",");
			List<Partner> ps = new ArrayList<Partner>();
			for (String pt : pts) {
				String[] ps_ = pt.split(":");
				Partner p = new Partner(ps_[0].trim(),
						StringUtils.parseIntOrZero(ps_[1].trim()));
				ps.add(p);
			}
			def.setPartners(ps);
		}

		// 加载tiled map 数据
		Map<GridPoint2, Map<String, String>> dataMap = new HashMap<GridPoint2, Map<String, String>>();
		// Every in-board cell gets an entry, and because elementsData was filled with RANDOM it
		// always carries at least the elements key; other layers appear only where they hold a
		// value.
		for (int i = 0; i < h; i++) {
			for (int j = 0; j < w; j++) {
				GridPoint2 pos = new GridPoint2(j, i);
				Map<String, String> filedsMap = new HashMap<String, String>();
				String element = this.elementsData.get(pos);
				String magic = this.magicsData.get(pos);
				String lock = this.locksData.get(pos);
				String frozen = this.frozensData.get(pos);
				String hardFrozen = this.hardFrozensData.get(pos);
				String tile = this.tilesData.get(pos);
				String tile2 = this.tilesData2.get(pos);
				String tile3 = this.tilesData3.get(pos);
				String map = this.mapsData.get(pos);
				String number = this.numbersData.get(pos);
				String covering = this.coveringsData.get(pos);
				String conveyor = this.conveyorsData.get(pos);
				String conveyorStart = this.conveyorStartsData.get(pos);
				String conveyorEnd = this.conveyorEndsData.get(pos);
				String fence = this.fencesData.get(pos);
				String startPoint = this.startPointsData.get(pos);
				String endPoint = this.endPointsData.get(pos);
				String drop = this.dropsData.get(pos);
				String jamDrop = this.jamDropsData.get(pos);
				String dropStart = this.dropStartsData.get(pos);
				String dropEnd = this.dropEndsData.get(pos);
				String hidePortal = this.hidePortalsData.get(pos);


				if(element!=null){
					filedsMap.put(TILE_SET_ELEMENTS, element);	
				}
				if(magic!=null){
					filedsMap.put(TILE_SET_MAGICS, magic);	
				}
				if(lock!=null){
					filedsMap.put("locks", lock);	
				}
				if(frozen!=null){
					filedsMap.put("frozens", frozen);	
				}
				if(hardFrozen!=null){
					filedsMap.put("hardFrozens", hardFrozen);	
				}
				if(tile!=null){
					filedsMap.put("tiles", tile);	
				}
				if(tile2!=null){
					filedsMap.put("tiles2", tile2);	
				}
				if(tile3!=null){
					filedsMap.put("tiles3", tile3);	
				}
				if(map!=null){
					filedsMap.put("maps", map);	
				}
				if(number!=null){
					filedsMap.put(TILE_SET_NUMBERS, number);	
				}
				if(covering!=null){
					filedsMap.put("coverings", covering);	
				}
				if(conveyor!=null){
					filedsMap.put("conveyors", conveyor);	
				}
				if(conveyorStart!=null){
					filedsMap.put("conveyorStarts", conveyorStart);	
				}
				if(conveyorEnd!=null){
					filedsMap.put("conveyorEnds", conveyorEnd);	
				}
				if(fence!=null){
					filedsMap.put(TILE_SET_FENCES, fence);	
				}
				
				if(startPoint!=null){
					filedsMap.put("startPoints", startPoint);	
				}
				if(endPoint!=null){
					filedsMap.put("endPoints", endPoint);	
				}
				
				if(drop!=null){
					filedsMap.put(TILE_SET_DROPS, drop);	
				}
				if(jamDrop!=null){
					filedsMap.put("jamDrops", jamDrop);	
				}
				if(dropStart!=null){
					filedsMap.put("dropStarts", dropStart);	
				}
				if(dropEnd!=null){
					filedsMap.put("dropEnds", dropEnd);	
				}
				
				if(hidePortal!=null){
					filedsMap.put("hidePortals", hidePortal);	
				}
				
			
				// Road and point-seed values go in under their own full layer names, next to the
				// fixed layer keys.
				for(String layerName:this.roadsData.keySet()){
					Map<GridPoint2,String> data=this.roadsData.get(layerName);
					String value=data.get(pos);
					if(value!=null){
						filedsMap.put(layerName, value);
					}
				}
				for(String layerName:this.pointSeedsData.keySet()){
					Map<GridPoint2,String> data=this.pointSeedsData.get(layerName);
					String value=data.get(pos);
					if(value!=null){
						filedsMap.put(layerName, value);
					}
				}
				
				
				dataMap.put(pos, filedsMap);
			}
		}
		
		// These six counts are set only when their key is present, so a missing key leaves
		// whatever value def started with.
		if(this.propertyMap.get(GOAL_MIN_COUNT)!=null) {
			def.setGoalMinCount(StringUtils.parseIntOrZero(this.propertyMap.get(GOAL_MIN_COUNT)));
		}
		
		if(this.propertyMap.get(GOAL_MAX_COUNT)!=null) {
			def.setGoalMaxCount(StringUtils.parseIntOrZero(this.propertyMap.get(GOAL_MAX_COUNT)));
		}
		
		if(this.propertyMap.get(GOAL_SPAWN_RATE)!=null) {
			def.setGoalSpawnRate(StringUtils.parseIntOrZero(this.propertyMap.get(GOAL_SPAWN_RATE)));
		}
		
		if(this.propertyMap.get(HDBARRIER_MIN_COUNT)!=null) {
			def.setHdBarrierMinCount(StringUtils.parseIntOrZero(this.propertyMap.get(HDBARRIER_MIN_COUNT)));
		}
		
		if(this.propertyMap.get(HDBARRIER_MAX_COUNT)!=null) {
			def.setHdBarrierMaxCount(StringUtils.parseIntOrZero(this.propertyMap.get(HDBARRIER_MAX_COUNT)));
		}
		
		if(this.propertyMap.get(HDBARRIER_SPAWN_RATE)!=null) {
			def.setHdBarrierSpawnRate(StringUtils.parseIntOrZero(this.propertyMap.get(HDBARRIER_SPAWN_RATE)));
		}
		
		String ct = this.propertyMap.get(CAMERA_TARGETS);
		if (ct != null) {
			List<CameraTarget> cameraTargets = parseCameraTargets(ct);
			def.setCameraTargets(cameraTargets);
		}

		def.setDataMap(dataMap);
		def.setStarScores(starScores);

		// Must come after the layer loads: buildPasscondition() may count cells in elementsData,
		// numbersData and the tile, lock and frozen layers.
		def.setPassCondition(buildPasscondition());
		def.setSeqsList(seqsList);

		// The raw strings are kept next to the parsed values; magicSpawnData, partner and camera
		// targets are null when their key is absent.
		original.setScores(scores);
		original.setChance(chance);
		original.setPartners(partner);
		original.setMagicSpwanData(magicSpawnData);
		original.setTarget(this.propertyMap.get(TARGET));
		original.setCameraTargets(ct);

		def.setOriginalInfo(original);

		return def;
	}

	/**
	 * Parses "x,y;x,y;..." into targets indexed from 0 by position, then gives each target but the
	 * last a direction towards the next one. The last target keeps CameraTarget's own default, and
	 * so does any target equal to its successor, since no branch fires when both x and y match.
	 */
	private List<CameraTarget> parseCameraTargets(String content) {
		List<CameraTarget> cameraTargets = new ArrayList<CameraTarget>();
		String[] tempArr = content.split(";");
		for (int t = 0; t < tempArr.length; t++) {
			String temp = tempArr[t];

			String[] t_ = temp.split(",");
			int posX = StringUtils.parseIntOrZero(t_[0]), posY = StringUtils
					.parseIntOrZero(t_[1]);
			CameraTarget ct = new CameraTarget();
			ct.x = posX;
			ct.y = posY;
			ct.index = t;
			cameraTargets.add(ct);
		}

		// 每个目标的方向指向下一个目标
		for (int i = 0; i < cameraTargets.size() - 1; i++) {
			CameraTarget one = cameraTargets.get(i), two = cameraTargets
					.get(i + 1);
			// A larger y on the next point counts as top: (2,3) then (2,5) gives top, and (4,1)
			// then (2,0) gives leftBottom because both x and y fall.
			if (one.x == two.x) {
				if (one.y > two.y) {
					one.direction = Direction.bottom;
				} else if (one.y < two.y) {
					one.direction = Direction.top;
				}
			} else if (one.y == two.y) {
				if (one.x > two.x) {
					one.direction = Direction.left;
				} else if (one.x < two.x) {
					one.direction = Direction.right;
				}

			} else {
				if (one.x > two.x) {
					if (one.y > two.y) {
						one.direction = Direction.leftBottom;
					} else {
						one.direction = Direction.leftTop;
					}
				} else {
					if (one.y > two.y) {
						one.direction = Direction.rightBottom;
					} else {
						one.direction = Direction.rightTop;
					}
				}
			}
		}

		return cameraTargets;
	}

	/**
	 * The condition type is the text before the first colon of target, so target must contain one;
	 * with commas, that is the code of the first entry. Each code:count entry becomes a PassTarget
	 * numbered from 1.
	 */
	private PassCondition buildPasscondition() {
		PassCondition pc = new PassCondition();
		List<PassTarget> targets = pc.getTargets();

		int moveLimit = StringUtils.parseIntOrZero(propertyMap.get(MOVE));
		pc.setMoveLimit(moveLimit);
		String target = propertyMap.get(TARGET);
		PassConditionType type = PassConditionType.getType(target.substring(0,
				target.indexOf(":")));
		pc.setPassConditionType(type);

		// "a:5,b:all" yields PassTarget(1, a, 5) and PassTarget(2, b, getTypeCount(b)); a count of
		// all means the number of matching items on the loaded board.
		if (target.contains(",")) {
			String[] targetArr = target.split(",");
			int index = 1;
			for (String t : targetArr) {
				String[] targetNode = t.split(":");
				String elementCode = targetNode[0], countStr = targetNode[1];

				int count = 0;
				if ("all".equals(countStr)) {
					count = getTypeCount(elementCode);
				} else {
					count = StringUtils.parseIntOrZero(countStr);
				}

				PassTarget pt = new PassTarget(index++, elementCode, count);
				targets.add(pt);
			}
		} else {
			// A single entry such as "a:12" becomes PassTarget(1, a, 12); anything after a second
			// colon is ignored.
			String[] targetArr = target.split(":");
			String s = targetArr[0], countStr = targetArr[1];

			int count = 0;
			if ("all".equals(countStr)) {
				count = getTypeCount(s);
			} else {
				count = StringUtils.parseIntOrZero(countStr);
			}

			PassTarget pt = new PassTarget(1, s, count);
			targets.add(pt);
		}

		return pc;
	}

	/**
	 * Counts the board items a pass target of this type refers to by scanning the w×h grid. One
	 * GridPoint2 is reused as the lookup key, which works because it is only passed to get() and
	 * never stored.
	 */
	private int getTypeCount(String type) {
		int count = 0;
		GridPoint2 tp = new GridPoint2();

		if (PassConditionType.findHiddenObjects.type.equals(type)) {
			// Hidden objects are counted by distinct numbers values, so cells sharing a sequence
			// string count once: values 0001, 0001 and 0002 give 2.
			Set<String> seqs = new HashSet<String>();
			for (int row = 0; row < h; row++) {
				for (int column = 0; column < w; column++) {
					String seq = numbersData.get(tp.set(column, row));
					if (seq != null)
						seqs.add(seq);
				}
			}

			count = seqs.size();

		} else if (PassConditionType.findGolds.type.equals(type)) {
			for (int i = 0; i < h; i++) {
				for (int j = 0; j < w; j++) {
					String ele = elementsData.get(tp.set(j, i));
					if (ele != null && ele.equals(ElementType.gold.code)) {
						count++;
					}
				}
			}
		} else if (PassConditionType.takeHome.type.equals(type)) {
			for (int i = 0; i < h; i++) {
				for (int j = 0; j < w; j++) {
					String ele = elementsData.get(tp.set(j, i));
					if (ele != null && ele.equals(ElementType.boss.code)) {
						count++;
					}
				}
			}
		} else if (PassConditionType.fillJam.type.equals(type)) {
			// A cell counts when it has a non-blank element and no first-layer tile; inside the
			// board ele is never null, because read() filled the gaps with RANDOM. dropJam below
			// uses the same rule.
			for (int i = 0; i < h; i++) {
				for (int j = 0; j < w; j++) {
					String ele = elementsData.get(tp.set(j, i));
					String map = tilesData.get(tp.set(j, i));
					if (ele != null && !ElementType.blank.code.equals(ele)
							&& map == null) {
						count++;
					}
				}
			}
		} else if (PassConditionType.dropJam.type.equals(type)) {
			for (int i = 0; i < h; i++) {
				for (int j = 0; j < w; j++) {
					String ele = elementsData.get(tp.set(j, i));
					String map = tilesData.get(tp.set(j, i));
					if (ele != null && !ElementType.blank.code.equals(ele)
							&& map == null) {
						count++;
					}
				}
			}
		} else if ("tile".equals(type)) {
			// Each cell adds one per floor layer it has, so a cell with tiles, tiles2 and tiles3
			// adds 3.
			for (int i = 0; i < h; i++) {
				for (int j = 0; j < w; j++) {
					String s1 = tilesData.get(tp.set(j, i));
					String s2 = tilesData2.get(tp.set(j, i));
					String s3 = tilesData3.get(tp.set(j, i));
					if (s1 != null) {
						count++;
					}
					if (s2 != null) {
						count++;
					}
					if (s3 != null) {
						count++;
					}
				}
			}
		} else if ("lock".equals(type)) {
			for (int i = 0; i < h; i++) {
				for (int j = 0; j < w; j++) {
					String s1 = locksData.get(tp.set(j, i));
					if (s1 != null) {
						count++;
					}
				}
			}
		} else if ("frozen".equals(type)) {
			for (int i = 0; i < h; i++) {
				for (int j = 0; j < w; j++) {
					String s = frozensData.get(tp.set(j, i));
					if (s != null) {
						count++;
					}
				}
			}
		} else if (ElementType.barrier.code.equals(type)) {
			// All five barrier variants count towards a barrier target.
			for (int i = 0; i < h; i++) {
				for (int j = 0; j < w; j++) {
					String ele = elementsData.get(tp.set(j, i));

					if (ele != null && (ele.equals(ElementType.barrier.code)
							|| ele.equals(ElementType.barrier2.code)
							|| ele.equals(ElementType.barrier3.code)
							|| ele.equals(ElementType.barrier4.code)
							|| ele.equals(ElementType.barrier5.code))) {
						count++;
					}
				}
			}
		} else {
			// Any other type counts the cells whose element code equals it exactly.
			for (int i = 0; i < h; i++) {
				for (int j = 0; j < w; j++) {
					String ele = elementsData.get(tp.set(j, i));
					if (ele != null && ele.equals(type)) {
						count++;
					}
				}
			}
		}

		return count;
	}

	/**
	 * Left-pads with zeros to four digits: 7 → 0007, 42 → 0042, 123 → 0123; values of 1000 and
	 * above come back as they are.
	 */
	public static String num2Str(int seq) {
		if (seq >= 1000) {
			return "" + seq;
		} else if (seq >= 100) {
			return "0" + seq;
		} else if (seq >= 10) {
			return "00" + seq;
		} else {
			return "000" + seq;
		}
	}

	 /**
	  * Hook run first in read(); empty here.
	  */
	 public void prepare(){
	    	
	 }
	    
	 /**
	  * Returns the cell map for one layer name. read() calls get() on every result and put() on
	  * the elements one, so an override should return a mutable map, and an empty one rather than
	  * null for a missing layer.
	  */
	 public Map<GridPoint2, String> loadLayerDatas(String layerName){
	    	return null;
	 }
	
	/**
	 * Stored as the definition's seqsList without any check.
	 */
	public List<String> loadSeqsList(){
		return null;
	}
	
	public List<String> loadLayerName(){
		return null;
	}
	
	/**
	 * Called by getLevelData() before read(); the result is kept in filePath.
	 */
	public String getLevelFilePath(){
		return null;
	}
	
	/**
	 * read() needs scores, chance and target in the result; the other keys are optional.
	 */
	public Map<String, String> initPropertyMap(){
		return null;
	}

}
