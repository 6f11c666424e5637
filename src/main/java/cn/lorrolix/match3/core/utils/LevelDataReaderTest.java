/*
 * Loads level definitions one at a time through getLevelDataReader, over levels 1 to 6480 or a
 * narrower range, and prints to standard output the levels that have a given feature or break a
 * consistency rule. Each public static method is a separate entry point: it tests one definition's
 * layers, per-cell element codes, pass condition and camera targets, collects matching level
 * numbers in ascending order, and prints them between separator lines. The private helpers format
 * drop directions and camera-target directions for per-level detail lines, and hasLoopRoad walks
 * the road graph built by RoadGraphBuilder. No state is kept between calls, so the methods can run
 * in any order.
 */
package cn.lorrolix.match3.core.utils;

import app.core.LevelGraphBuilder;

import cn.lorrolix.match3.core.entity.CameraTarget;
import cn.lorrolix.match3.core.entity.CellData;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.entity.PassTarget;
import cn.lorrolix.match3.core.enums.Direction;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.PassConditionType;

import com.badlogic.gdx.math.GridPoint2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Has only static methods and no fields. Nothing here asserts or returns a result, so each
 * method's findings are read from the console output.
 */
public class LevelDataReaderTest {


    /**
     * Returns one string per camera target, in list order. A target with no direction is written
     * as "null" so that position in the output still lines up with its target. When the definition
     * has no camera targets (null or an empty list) the result is an empty list, which prints as
     * "[]".
     */
    private static List<String> getCameraTargetDirections(LevelDataDefinition levelDataDefinition) {
        List<String> directionStrings = new ArrayList<String>();
        // The null test must come first because getCameraTargets can return null, and calling size
        // on that would throw.
        if (levelDataDefinition.getCameraTargets() != null && levelDataDefinition.getCameraTargets().size() > 0) {
            for (CameraTarget e:levelDataDefinition.getCameraTargets()) {
                Direction direction=e.direction;
                // Adding the "null" placeholder instead of skipping the target keeps the list
                // length equal to the number of targets.
                if(direction==null) {
                    directionStrings.add("null");
                }else{
                    directionStrings.add(direction.toString());
                }
            }
        }
        return directionStrings;
    }

    /**
     * Collects the distinct values of the "drops" layer, scanning row by row over the whole board
     * and skipping cells with no value. Because a set is used, repeats merge: a 3x1 board whose
     * drops are LEFT, LEFT and none gives {LEFT}.
     */
    private static Set<String> getDropDirects(LevelDataDefinition levelDataDefinition){
        Set<String> directionSet = new HashSet<String>();
        for(int y=0;y<levelDataDefinition.getSizeY();y++){
            for(int x=0;x<levelDataDefinition.getSizeX();x++){
                String direction = levelDataDefinition.getLayerValue(x, y, "drops");
                if(direction!=null){
                    directionSet.add(direction);
                }
            }
        }
        // A board with no drop value in any cell is reported as the single direction "DOWN", so
        // every level prints at least one drop direction.
        if(directionSet.isEmpty()) {
            directionSet.add("DOWN");
        }
        return directionSet;
    }

    /**
     * Formats the result of getDropDirects with HashSet.toString, for example "[DOWN]". When there
     * are several directions, their order follows the hash set's iteration order, not grid order.
     */
    private static String getDropDirestString(LevelDataDefinition levelDataDefinition) {
        Set<String> directionSet = getDropDirects(levelDataDefinition);
        return directionSet.toString();
    }



    /**
     * Builds a new reader on every call. Each loop below calls it once per level, so no reader
     * instance carries over from one level to the next.
     */
    private static LevelDataReader2 getLevelDataReader() {
        return new LevelDataReader();
    }

    /**
     * Returns true when the road data for the given start points is inconsistent, and false only
     * when every walk ends cleanly. It reports inconsistency in three cases: the graph payload has
     * a different number of entries than there are start points, a start point has no first entry,
     * or the walk from a start reaches a point it already passed. A walk ends when getLayerEntry
     * returns null. For example, with starts [(1,1)] and a payload of size 1, a chain
     * (1,1)->(1,2)->(1,1) returns true on the second visit to (1,1).
     */
    private static boolean hasLoopRoad(LevelDataDefinition levelDataDefinition,List<GridPoint2> pathStartPoints){
        LevelGraphBuilder graph = RoadGraphBuilder.buildGraph( levelDataDefinition);
        // Only the size of the payload map is used, as the count of roads the builder found.
        Map<String,Object> pathMapData = (Map<String,Object>)graph.payload;
        int expectedRoadCount = pathStartPoints.size();
        int actualRoadCount = pathMapData.size();
        // A count mismatch is treated as an error straight away, so the path walk never runs in
        // that case.
        if(actualRoadCount!=expectedRoadCount) {
            return true;
        }
        for(GridPoint2 currPoint:pathStartPoints){
            // The key is the start point written as "x,y". It is built once per start and reused
            // for every step of that walk, so only the point passed to getLayerEntry changes from
            // step to step.
            String direction = currPoint.x+","+currPoint.y;
            CellData cellData = graph.getLayerEntry(currPoint,direction);
            // A start point with no entry under its own key counts as an error, the same as a
            // loop.
            if(cellData==null) {
                return true;
            }
            // The visited list is created fresh for each start point. Two different bosses' paths
            // can therefore pass through the same cell without being flagged. The contains check
            // depends on GridPoint2 equality, which compares x and y.
            List<GridPoint2> passedPoints = new ArrayList<GridPoint2>();
            while(cellData!=null) {
                GridPoint2 nextPoint=cellData.point;
                //the next point already visit
                if(passedPoints.contains(nextPoint)) {
                    return true;
                }

                //add to visited
                passedPoints.add(nextPoint);
                // Moves to the next cell. If getLayerEntry returns null, this walk has ended
                // without a repeat and the next start point is checked.
                cellData = graph.getLayerEntry(nextPoint, direction);
            }
        }
        return false;
    }

    /**
     * Picks levels whose pass condition is findHiddenObjects, or that contain both a
     * hardDropableBarrier element and an element with one of the barrier to barrier6 codes. Levels
     * with hidden objects are accepted without scanning their cells. The matches are shuffled, the
     * first 100 are kept, and those are sorted, so each run prints a different random sample of
     * 100 levels in ascending order.
     */
    public static void print100FBLevels(){
        List<Integer> printFBLevels = new ArrayList<Integer>();
        System.out.println("=============================================");

        for(int level=1;level<=6480;level++) {
            LevelDataDefinition levelDataDefinition = getLevelDataReader().getLevelData(level);
            boolean hasHiddenObjects = false;
            boolean hasBlock = false;
            boolean hasStone = false;
            // Checking this first means levels with hidden objects skip the grid scan entirely.
            if(levelDataDefinition.getPassCondition().getPassConditionType() ==PassConditionType.findHiddenObjects) {
                hasHiddenObjects=true;
            }else {
                for(int y=0;y<levelDataDefinition.getSizeY();y++){
                    for(int x=0;x<levelDataDefinition.getSizeX();x++) {
                        String elementCode = levelDataDefinition.getLayerValue(x,y,"elements");
                        if (elementCode != null) {
                            // Within one cell these checks are exclusive, because of the else-if.
                            // Across cells the flags only ever turn on, so the block and the stone
                            // may come from different cells.
                            if (ElementType.hardDropableBarrier.code.equals(elementCode)) {
                                hasBlock = true;
                            }else if(ElementType.barrier.code.equals(elementCode)
                                    ||ElementType.barrier2.code.equals(elementCode)
                                    ||ElementType.barrier3.code.equals(elementCode)
                                    ||ElementType.barrier4.code.equals(elementCode)
                                    ||ElementType.barrier5.code.equals(elementCode)
                                    ||ElementType.barrier6.code.equals(elementCode)){
                                hasStone = true;
                            }
                        }
                    }
                }
            }
            // Example: a level with a hardDropableBarrier cell but no barrier cell has hasBlock
            // true and hasStone false, so it is left out.
            if(hasHiddenObjects || (hasBlock && hasStone)){
                printFBLevels.add(level);
            }
        }

        //打乱
        Collections.shuffle(printFBLevels);
        // This needs at least 100 matching levels; with fewer, subList throws
        // IndexOutOfBoundsException. The list that results is a view of the first 100 entries of
        // the shuffled list.
        printFBLevels=printFBLevels.subList(0,100);
        // Sorting the view puts the chosen 100 in ascending order for printing. Which levels are
        // chosen was already decided by the shuffle.
        Collections.sort(printFBLevels);

        System.out.println("printFBLevels:"+printFBLevels);
        System.out.println("printFBLevels - size=" + printFBLevels.size() + "=============================================");
    }
    /**
     * Checks levels 5121 to 6480 against a fixed series of rules and records at most one reason
     * per level. The reason kept is the first failing rule, in this order: no START cell, a move
     * limit of zero or less, takeHome checks on bosses, destinations and roads, bringDown checks
     * on ends and goals, partner text, and then large-board camera checks. The method prints the
     * flagged levels, then one "level:reason" line for each.
     */
    public static void printAllWrongLevels() {
        List<Integer> printLevels = new ArrayList<Integer>();
        System.out.println("=============================================");

        Map<Integer,String> reasonMap = new HashMap<Integer,String>();

        for(int level=5121;level<=6480;level++) {
            LevelDataDefinition levelDataDefinition = getLevelDataReader().getLevelData(level);

            // Reads the first pass target. An empty target list would throw
            // IndexOutOfBoundsException here and stop the whole scan.
            PassTarget target = levelDataDefinition.getPassCondition().getTargets().get(0);
            int targetCount = target.count;

            levelDataDefinition.getElementChance();

            // These counters and flags describe the whole board. They are filled in a single pass
            // over every cell and then tested by the rules below.
            int goalCount=0;
            int distinationCount=0;
            int bossCount=0;
            List<GridPoint2> bossPoints = new ArrayList<GridPoint2>();
            boolean hasStart = false;
            boolean hasRoadContainsRoad = false;
            boolean hasGoalEnd = false;
            boolean hasGoalPassage = false;

            for(int y=0;y<levelDataDefinition.getSizeY();y++){
                for(int x=0;x<levelDataDefinition.getSizeX();x++){
                    // Every layer is read for every cell. Each check further down tests for null
                    // before comparing, so a cell with no value in a layer simply does not count.
                    String passCode = levelDataDefinition.getLayerValue(x,y,"startPoints");
                    String endCode = levelDataDefinition.getLayerValue(x,y,"endPoints");

                    String seed1 = levelDataDefinition.getLayerValue(x,y,"pointSeeds1");
                    String seed2 = levelDataDefinition.getLayerValue(x,y,"pointSeeds2");
                    String seed3 = levelDataDefinition.getLayerValue(x,y,"pointSeeds3");
                    String seed4 = levelDataDefinition.getLayerValue(x,y,"pointSeeds4");
                    String seed5 = levelDataDefinition.getLayerValue(x,y,"pointSeeds5");
                    String seed6 = levelDataDefinition.getLayerValue(x,y,"pointSeeds6");

                    String passCode1 = levelDataDefinition.getLayerValue(x,y,"roads1");
                    String passCode2 = levelDataDefinition.getLayerValue(x,y,"roads2");
                    String passCode3 = levelDataDefinition.getLayerValue(x,y,"roads3");
                    String passCode4 = levelDataDefinition.getLayerValue(x,y,"roads4");
                    String passCode5 = levelDataDefinition.getLayerValue(x,y,"roads5");
                    String passCode6 = levelDataDefinition.getLayerValue(x,y,"roads6");
                    String passCode7 = levelDataDefinition.getLayerValue(x,y,"roads7");
                    String passCode8 = levelDataDefinition.getLayerValue(x,y,"roads8");
                    String passCode9 = levelDataDefinition.getLayerValue(x,y,"roads9");
                    String passCode10 = levelDataDefinition.getLayerValue(x,y,"roads10");
                    String passCode11 = levelDataDefinition.getLayerValue(x,y,"roads11");
                    String passCode12 = levelDataDefinition.getLayerValue(x,y,"roads12");
                    String passCode13 = levelDataDefinition.getLayerValue(x,y,"roads13");
                    String passCode14 = levelDataDefinition.getLayerValue(x,y,"roads14");
                    String passCode15 = levelDataDefinition.getLayerValue(x,y,"roads15");
                    String passCode16 = levelDataDefinition.getLayerValue(x,y,"roads16");
                    String passCode17 = levelDataDefinition.getLayerValue(x,y,"roads17");
                    String passCode18 = levelDataDefinition.getLayerValue(x,y,"roads18");
                    String passCode19 = levelDataDefinition.getLayerValue(x,y,"roads19");
                    String passCode20 = levelDataDefinition.getLayerValue(x,y,"roads20");

                    // A single cell anywhere with START in the startPoints layer is enough to
                    // satisfy the first rule.
                    if(passCode!=null && "START".equals(passCode)) {
                        hasStart=true;
                    }
                    // Either END or B_THROUGH in the endPoints layer counts as the goal end
                    // required by the bringDown rule.
                    if(endCode!=null && ("END".equals(endCode) || "B_THROUGH".equals(endCode))) {
                        hasGoalEnd=true;
                    }
                    // A goal code in any of the six seed layers marks the level as having a goal
                    // source, which the bringDown count rule takes into account.
                    if((seed1!=null && ElementType.goal.code.equals(seed1))
                            ||(seed2!=null && ElementType.goal.code.equals(seed2))
                            ||(seed3!=null && ElementType.goal.code.equals(seed3))
                            ||(seed4!=null && ElementType.goal.code.equals(seed4))
                            ||(seed5!=null && ElementType.goal.code.equals(seed5))
                            ||(seed6!=null && ElementType.goal.code.equals(seed6)) ){
                        hasGoalPassage=true;
                    }

                    String elementCode = levelDataDefinition.getLayerValue(x,y,"elements");
                    if(elementCode!=null) {
                        // Each cell's element code matches at most one branch. Boss cells are
                        // stored in row-major order, and those points become the start points
                        // passed to hasLoopRoad.
                        if(ElementType.boss.code.equals(elementCode)) {
                            bossCount++;
                            bossPoints.add(new GridPoint2(x,y));
                        }
                        else if(ElementType.destination.code.equals(elementCode)) {
                            distinationCount++;
                        }
                        else if(ElementType.goal.code.equals(elementCode)) {
                            goalCount++;
                        }
                    }

                    //判断家在最中间的是否有无穿过道路
                    if(elementCode!=null && ElementType.destination.code.equals(elementCode)){
                        // Any destination cell that also has a value in any of roads1 to roads20
                        // sets this flag. Only the takeHome rule reads it, and only once the
                        // loop-road check has passed.
                        if((passCode1!=null
                                || passCode2!=null
                                || passCode3!=null
                                || passCode4!=null
                                || passCode5!=null
                                || passCode6!=null
                                || passCode7!=null
                                || passCode8!=null
                                || passCode9!=null
                                || passCode10!=null
                                || passCode11!=null
                                || passCode12!=null
                                || passCode13!=null
                                || passCode14!=null
                                || passCode15!=null
                                || passCode16!=null
                                || passCode17!=null
                                || passCode18!=null
                                || passCode19!=null
                                || passCode20!=null)){
                            hasRoadContainsRoad=true;
                        }
                    }
                }
            }

            // Every rule is guarded by this contains test, so once a level has a reason, the later
            // rules skip it and reasonMap keeps that first reason.
            if(!printLevels.contains(level) && !hasStart) {
                printLevels.add(level);
                reasonMap.put(level, "!hasStart");
            }
            // Catches move limits of zero or negative values.
            if(!printLevels.contains(level) && levelDataDefinition.getPassCondition().getMoveLimit()<=0) {
                printLevels.add(level);
                reasonMap.put(level, "Move<=0");
            }

            if(!printLevels.contains(level) && levelDataDefinition.getPassCondition().getPassConditionType()==PassConditionType.takeHome) {
                // Example: 2 bosses and 3 destinations is flagged. 3 bosses and 2 destinations
                // passes this check and goes on to the road checks. The reason text uses the label
                // homeCount for the destination count.
                if(bossCount==0 || distinationCount==0 || bossCount <distinationCount ) {
                    printLevels.add(level);
                    reasonMap.put(level, "bossCount == 0 || homeCount == 0 || bossCount <distinationCount");
                }else {
                    // The loop-road check runs before the destination-on-road check, so a level
                    // that fails both is reported as hasLoopRoad.
                    boolean hasError = hasLoopRoad(levelDataDefinition,bossPoints);
                    if(hasError) {
                        printLevels.add(level);
                        reasonMap.put(level, "hasLoopRoad");
                    }else if(hasRoadContainsRoad){
                        printLevels.add(level);
                        reasonMap.put(level, "roadContainsRoad");
                    }
                }
            }

            if(!printLevels.contains(level) &&
                    levelDataDefinition.getPassCondition().getPassConditionType()==PassConditionType.bringDown) {
                // A bringDown level with no END or B_THROUGH cell is flagged before its goal
                // counts are looked at.
                if(!hasGoalEnd) {
                    printLevels.add(level);
                    reasonMap.put(level, "!hasGoalEnd");
                }else {
                    // A level is flagged only when all three conditions hold. Example: a bringDown
                    // target of 5, 3 goals on the board, a spawn rate of 0 and no goal in any seed
                    // is flagged. The same level with a spawn rate above zero, or with a goal
                    // seed, is not.
                    if(levelDataDefinition.getPassCondition().getTarget(PassConditionType.bringDown.type).count>goalCount
                            && levelDataDefinition.getGoalSpawnRate()<=0 && !hasGoalPassage) {
                        printLevels.add(level);
                        reasonMap.put(level, "targetGoalCount != goalCount");
                    }
                }
            }

            // This is a plain substring test on the partners text, so "F:" or "G:" anywhere in it
            // matches.
            if(!printLevels.contains(level) && (levelDataDefinition.getOriginalInfo().getPartners().contains("F:") || levelDataDefinition.getOriginalInfo().getPartners().contains("G:"))) {
                printLevels.add(level);
                reasonMap.put(level, "partnerF,partnerG");
            }

            // Applies to boards wider or taller than 9 cells. Such a board is flagged when it has
            // no camera targets. It is also flagged when it has exactly one camera target and no
            // hidePortals layer. Example: a 12x9 board with one camera target and no hidePortals
            // layer gets the second reason.
            if(!printLevels.contains(level) && (levelDataDefinition.getSizeX()>9 || levelDataDefinition.getSizeY()>9)) {
                if(levelDataDefinition.getCameraTargets()==null || levelDataDefinition.getCameraTargets().size()==0) {
                    printLevels.add(level);
                    reasonMap.put(level, "no CameraTargets");
                }else if(levelDataDefinition.getCameraTargets().size()<=1 && !levelDataDefinition.hasLayer("hidePortals")){
                    printLevels.add(level);
                    reasonMap.put(level, "假长屏");
                }
            }

        }

        // Levels are printed in the order they were flagged, which is ascending because the scan
        // runs in level order.
        System.out.println("printAllWrongLevels() - " + printLevels);
        System.out.println("printAllWrongLevels() - size=" + printLevels.size() + "=============================================");

        for(int level:printLevels) {
            // Every level in printLevels was added together with its reason, so this lookup always
            // finds a value.
            String reason = reasonMap.get(level);
            System.out.println(level+":"+reason);
        }
    }

    /**
     * Lists bringDown levels that have more than one camera target. For each one it prints a
     * detail line with the level number, the pass condition type, the drop-direction set and the
     * camera-target directions.
     */
    public static void printLongPageBringDownLevels(){
        List<Integer> printLevels = new ArrayList<Integer>();
        System.out.println("=============================================");
        for(int level=1;level<=6480;level++) {
            LevelDataDefinition levelDataDefinition = getLevelDataReader().getLevelData(level);
            if(levelDataDefinition.getPassCondition().getPassConditionType()==PassConditionType.bringDown && levelDataDefinition.getCameraTargets()!=null && levelDataDefinition.getCameraTargets().size()>1) {
                printLevels.add(level);

                String drops = getDropDirestString(levelDataDefinition);
                String cameraTargets = getCameraTargetDirections(levelDataDefinition).toString();
                // The line has the form "<level> <type> > [drops] > [camera directions]". A level
                // with no drops layer shows [DOWN], because getDropDirects falls back to that
                // value.
                System.out.println(level+" "+levelDataDefinition.getPassCondition().getPassConditionType().type+" > "+drops+" > "+cameraTargets);
            }
        }
        System.out.println("printLongPageBringDownLevels：" + printLevels);
        System.out.println("printLongPageBringDownLevels - size=" + printLevels.size() + "=============================================");
    }

    /**
     * Selects boards taller than 9 and at most 9 wide that have more than one camera target. A
     * 9x12 board matches, and a 12x12 board does not.
     */
    public static void printYLongPageLevels(){
        List<Integer> printLevels = new ArrayList<Integer>();
        System.out.println("=============================================");
        for(int level=1;level<=6480;level++) {
            LevelDataDefinition levelDataDefinition = getLevelDataReader().getLevelData(level);
            // Any camera-target list of size 1 or 0, or a null list, is excluded.
            if(levelDataDefinition.getSizeY()>9 && levelDataDefinition.getSizeX()<=9 && levelDataDefinition.getCameraTargets()!=null && levelDataDefinition.getCameraTargets().size()>1) {
                printLevels.add(level);
                String drops = getDropDirestString(levelDataDefinition);
                String cameraTargets = getCameraTargetDirections(levelDataDefinition).toString();
                System.out.println(level+" "+levelDataDefinition.getPassCondition().getPassConditionType().type+" > "+drops+" > "+cameraTargets);
            }
        }
        System.out.println("printYLongPageLevels:" + printLevels);
        System.out.println("printYLongPageLevels - size=" + printLevels.size() + "=============================================");
    }

    /**
     * Mirrors printYLongPageLevels: selects boards wider than 9 and at most 9 tall. A 12x9 board
     * matches, and 12x12 falls to printXYLongPageLevels.
     */
    public static void printXLongPageLevels(){
        List<Integer> printLevels = new ArrayList<Integer>();
        System.out.println("=============================================");
        for(int level=1;level<=6480;level++) {
            LevelDataDefinition levelDataDefinition = getLevelDataReader().getLevelData(level);
            if(levelDataDefinition.getSizeX()>9 && levelDataDefinition.getSizeY()<=9 && levelDataDefinition.getCameraTargets()!=null && levelDataDefinition.getCameraTargets().size()>1) {
                printLevels.add(level);
                String drops = getDropDirestString(levelDataDefinition);
                String cameraTargets = getCameraTargetDirections(levelDataDefinition).toString();
                System.out.println(level+" "+levelDataDefinition.getPassCondition().getPassConditionType().type+" > "+drops+" > "+cameraTargets);
            }
        }
        System.out.println("printXLongPageLevels:" + printLevels);
        System.out.println("printXLongPageLevels - size=" + printLevels.size() + "=============================================");
    }

    /**
     * Selects boards that exceed 9 in both directions. Together with the two methods above, it
     * splits the multi-target large boards by which side exceeds 9.
     */
    public static void printXYLongPageLevels(){
        List<Integer> printLevels = new ArrayList<Integer>();
        System.out.println("=============================================");
        for(int level=1;level<=6480;level++) {
            LevelDataDefinition levelDataDefinition = getLevelDataReader().getLevelData(level);
            if(levelDataDefinition.getSizeX()>9 && levelDataDefinition.getSizeY()>9 && levelDataDefinition.getCameraTargets()!=null && levelDataDefinition.getCameraTargets().size()>1) {
                printLevels.add(level);
                String drops = getDropDirestString(levelDataDefinition);
                String cameraTargets = getCameraTargetDirections(levelDataDefinition).toString();
                System.out.println(level+" "+levelDataDefinition.getPassCondition().getPassConditionType().type+" > "+drops+" > "+cameraTargets);
            }
        }
        System.out.println("printXYLongPageLevels:" + printLevels);
        System.out.println("printXYLongPageLevels - size=" + printLevels.size() + "=============================================");
    }

    /**
     * Selects takeHome levels with more than one camera target and prints the same detail line as
     * the other long-page listings.
     */
    public static void printLongPageHomeLevels(){
        List<Integer> printLevels = new ArrayList<Integer>();
        System.out.println("=============================================");
        for(int level=1;level<=6480;level++) {
            LevelDataDefinition levelDataDefinition = getLevelDataReader().getLevelData(level);
            if(levelDataDefinition.getPassCondition().getPassConditionType()==PassConditionType.takeHome && levelDataDefinition.getCameraTargets()!=null && levelDataDefinition.getCameraTargets().size()>1) {
                printLevels.add(level);
                String drops = getDropDirestString(levelDataDefinition);
                String cameraTargets = getCameraTargetDirections(levelDataDefinition).toString();
                System.out.println(level+" "+levelDataDefinition.getPassCondition().getPassConditionType().type+" > "+drops+" > "+cameraTargets);
            }
        }
        System.out.println("printLongPageHomeLevels：" + printLevels);
        System.out.println("printLongPageHomeLevels - size=" + printLevels.size() + "=============================================");
    }

    /**
     * Covers every board that exceeds 9 in either direction and has more than one camera target.
     * That is the union of the X, Y and XY listings above.
     */
    public static void printLongPageCameraTargets(){
        List<Integer> printLevels = new ArrayList<Integer>();
        System.out.println("=============================================");
        for(int level=1;level<=6480;level++) {
            LevelDataDefinition levelDataDefinition = getLevelDataReader().getLevelData(level);

            if((levelDataDefinition.getSizeX()>9 || levelDataDefinition.getSizeY()>9) ) {
                if(levelDataDefinition.getCameraTargets()!=null && levelDataDefinition.getCameraTargets().size()>1) {
                    printLevels.add(level);
                    String drops = getDropDirestString(levelDataDefinition);
                    String cameraTargets = getCameraTargetDirections(levelDataDefinition).toString();
                    System.out.println(level+" "+levelDataDefinition.getPassCondition().getPassConditionType().type+" > "+drops+" > "+cameraTargets);
                }
            }
        }
        System.out.println("printLongPageCameraTargets:" + printLevels);
        System.out.println("printLongPageCameraTargets - size=" + printLevels.size() + "=============================================");
    }

    /**
     * Selects levels with more than one camera target whose pass condition is fillJam or dropJam.
     * Only the level numbers are printed, with no detail lines.
     */
    public static void printAllLongPageJamLevels(){
        List<Integer> printLevels = new ArrayList<Integer>();
        System.out.println("=============================================");
        for(int level=1;level<=6480;level++) {
            LevelDataDefinition levelDataDefinition = getLevelDataReader().getLevelData(level);

            if(levelDataDefinition.getCameraTargets()!=null && levelDataDefinition.getCameraTargets().size()>1) {
                if(levelDataDefinition.getPassCondition().getPassConditionType()==PassConditionType.fillJam || levelDataDefinition.getPassCondition().getPassConditionType()==PassConditionType.dropJam ){
                    printLevels.add(level);
                }
            }
        }
        System.out.println("printAllLongPageJamLevels()：" + printLevels);
        System.out.println("printAllLongPageJamLevels() - size=" + printLevels.size() + "=============================================");
    }

    /**
     * Selects levels with more than one camera target that have at least one of the locks, frozens
     * or coverings layers. hasLayer is all that is checked here; individual cells are not
     * inspected.
     */
    public static void printAllLongPageHasLockFrozenCovering(){
        List<Integer> printLevels = new ArrayList<Integer>();
        System.out.println("=============================================");
        for(int level=1;level<=6480;level++) {
            LevelDataDefinition levelDataDefinition = getLevelDataReader().getLevelData(level);

            if(levelDataDefinition.getCameraTargets()!=null && levelDataDefinition.getCameraTargets().size()>1) {
                if(levelDataDefinition.hasLayer("locks") || levelDataDefinition.hasLayer("frozens") || levelDataDefinition.hasLayer("coverings")) {
                    printLevels.add(level);
                }
            }
        }
        System.out.println("printAllLongPageHasLockFrozenCovering()：" + printLevels);
        System.out.println("printAllLongPageHasLockFrozenCovering() - size=" + printLevels.size() + "=============================================");
    }

    /**
     * Lists every takeHome level in the full range.
     */
    public static void printHomeLevels(){
        List<Integer> printLevels = new ArrayList<Integer>();
        System.out.println("=============================================");
        for(int level=1;level<=6480;level++) {
            LevelDataDefinition levelDataDefinition = getLevelDataReader().getLevelData(level);
            if(levelDataDefinition.getPassCondition().getPassConditionType()==PassConditionType.takeHome  ) {
                printLevels.add(level);
            }
        }
        System.out.println("printHomeLevels:" + printLevels);
        System.out.println("printHomeLevels - size=" + printLevels.size() + "=============================================");
    }

    /**
     * Prints one line per level that has more than one camera target, giving its pass condition
     * type. It prints no summary list and no separators.
     */
    public static void printAllLongPagePassConditionType(){

        for(int level=1;level<=6480;level++) {
            LevelDataDefinition levelDataDefinition = getLevelDataReader().getLevelData(level);
            if(levelDataDefinition.getCameraTargets()!=null && levelDataDefinition.getCameraTargets().size()>1) {
                System.out.println(level + " " + levelDataDefinition.getPassCondition().getPassConditionType().type);
            }
        }

    }

    /**
     * Prints the pass condition type of every level, one line each.
     */
    public static void printAllPassConditionType(){
        for(int level=1;level<=6480;level++) {
            LevelDataDefinition levelDataDefinition = getLevelDataReader().getLevelData(level);
            System.out.println(level+" "+levelDataDefinition.getPassCondition().getPassConditionType().type);
        }
    }

    /**
     * Loads every level and discards the result. The only observable effect is that an exception
     * from getLevelData stops the loop at the level that caused it.
     */
    public static void printAllPassConditions(){
        for(int level=1;level<=6480;level++) {
            getLevelDataReader().getLevelData(level);
        }
    }

    /**
     * Lists levels that have a hidePortals layer. This is the same layer the large-board camera
     * rule in printAllWrongLevels checks.
     */
    public static void printHidePortalsLevels(){
        List<Integer> printLevels = new ArrayList<Integer>();
        System.out.println("=============================================");
        for(int level=1;level<=6480;level++) {
            LevelDataDefinition levelDataDefinition = getLevelDataReader().getLevelData(level);
            if(levelDataDefinition.hasLayer("hidePortals")  ) {
                printLevels.add(level);
            }
        }
        System.out.println("printHidePortalsLevels:" + printLevels);
        System.out.println("printHidePortalsLevels - size=" + printLevels.size() + "=============================================");
    }

    /**
     * Selects levels that have a drops layer and more than one camera target, and prints a detail
     * line for each. The summary lines use a fixed non-English label instead of the method name.
     */
    public static void printLongPageHasDropsLayerLevels(){
        List<Integer> printLevels = new ArrayList<Integer>();
        System.out.println("=============================================");
        for(int level=1;level<=6480;level++) {
            LevelDataDefinition levelDataDefinition = getLevelDataReader().getLevelData(level);
            if(levelDataDefinition.hasLayer("drops") && levelDataDefinition.getCameraTargets()!=null && levelDataDefinition.getCameraTargets().size()>1 ) {
                printLevels.add(level);
                String drops = getDropDirestString(levelDataDefinition);
                String cameraTargets = getCameraTargetDirections(levelDataDefinition).toString();
                System.out.println(level+" "+levelDataDefinition.getPassCondition().getPassConditionType().type+" > "+drops+" > "+cameraTargets);
            }
        }
        System.out.println("长屏旋转掉落的关卡:" + printLevels);
        System.out.println("长屏旋转掉落的关卡" + " - size=" + printLevels.size() + "=============================================");
    }

    /**
     * Lists every level that has a drops layer, regardless of camera targets.
     */
    public static void printHasDropsLayerLevels(){
        List<Integer> printLevels = new ArrayList<Integer>();
        System.out.println("=============================================");
        for(int level=1;level<=6480;level++) {
            LevelDataDefinition levelDataDefinition = getLevelDataReader().getLevelData(level);
            if(levelDataDefinition.hasLayer("drops")  ) {
                printLevels.add(level);
            }
        }
        System.out.println("旋转掉落的关卡:" + printLevels);
        System.out.println("旋转掉落的关卡" + " - size=" + printLevels.size() + "=============================================");
    }

    /**
     * Scans from level 3691 and selects levels that have all three layers: drops, dropStarts and
     * dropEnds. Having only some of them is not enough.
     */
    public static void printSpecialDropsLevels(){
        List<Integer> printLevels = new ArrayList<Integer>();
        System.out.println("=============================================");
        for(int level=3691;level<=6480;level++) {
            LevelDataDefinition levelDataDefinition = getLevelDataReader().getLevelData(level);

            boolean hasSpecialDrops = levelDataDefinition.hasLayer("drops") && levelDataDefinition.hasLayer("dropStarts") && levelDataDefinition.hasLayer("dropEnds");
            if(hasSpecialDrops){
                printLevels.add(level);
            }
        }
        System.out.println("printSpecialDropsLevels()：" + printLevels);
        System.out.println("printSpecialDropsLevels() - size=" + printLevels.size() + "=============================================");
    }

    /**
     * Selects levels with a pointSeeds1 layer and prints a detail line for each.
     */
    public static void printHasSeedsLayerLevels(){
        List<Integer> printLevels = new ArrayList<Integer>();
        System.out.println("=============================================");
        for(int level=1;level<=6480;level++) {
            LevelDataDefinition levelDataDefinition = getLevelDataReader().getLevelData(level);
            if(levelDataDefinition.hasLayer("pointSeeds1") ) {
                printLevels.add(level);
                String drops = getDropDirestString(levelDataDefinition);
                String cameraTargets = getCameraTargetDirections(levelDataDefinition).toString();
                System.out.println(level+" "+levelDataDefinition.getPassCondition().getPassConditionType().type+" > "+drops+" > "+cameraTargets);
            }
        }
        System.out.println("printHasSeedsLayerLevels:" + printLevels);
        System.out.println("printHasSeedsLayerLevels - size=" + printLevels.size() + "=============================================");
    }

    /**
     * Selects levels with a pointSeeds2 layer. Its summary label is the same one used by the
     * pointSeeds3 and pointSeeds4 listings, so their outputs are told apart only by which method
     * was run.
     */
    public static void printHas2SeedsLayerLevels(){
        List<Integer> printLevels = new ArrayList<Integer>();
        System.out.println("=============================================");
        for(int level=1;level<=6480;level++) {
            LevelDataDefinition levelDataDefinition = getLevelDataReader().getLevelData(level);
            if(levelDataDefinition.hasLayer("pointSeeds2") ) {
                printLevels.add(level);
                String drops = getDropDirestString(levelDataDefinition);
                String cameraTargets = getCameraTargetDirections(levelDataDefinition).toString();
                System.out.println(level+" "+levelDataDefinition.getPassCondition().getPassConditionType().type+" > "+drops+" > "+cameraTargets);
            }
        }
        System.out.println("printHasMoreSeedsLayerLevels:" + printLevels);
        System.out.println("printHasMoreSeedsLayerLevels - size=" + printLevels.size() + "=============================================");
    }

    /**
     * The same listing as above, for the pointSeeds3 layer.
     */
    public static void printHas3SeedsLayerLevels(){
        List<Integer> printLevels = new ArrayList<Integer>();
        System.out.println("=============================================");
        for(int level=1;level<=6480;level++) {
            LevelDataDefinition levelDataDefinition = getLevelDataReader().getLevelData(level);
            if(levelDataDefinition.hasLayer("pointSeeds3") ) {
                printLevels.add(level);
                String drops = getDropDirestString(levelDataDefinition);
                String cameraTargets = getCameraTargetDirections(levelDataDefinition).toString();
                System.out.println(level+" "+levelDataDefinition.getPassCondition().getPassConditionType().type+" > "+drops+" > "+cameraTargets);
            }
        }
        System.out.println("printHasMoreSeedsLayerLevels:" + printLevels);
        System.out.println("printHasMoreSeedsLayerLevels - size=" + printLevels.size() + "=============================================");
    }

    /**
     * The same listing as above, for the pointSeeds4 layer.
     */
    public static void printHas4SeedsLayerLevels(){
        List<Integer> printLevels = new ArrayList<Integer>();
        System.out.println("=============================================");
        for(int level=1;level<=6480;level++) {
            LevelDataDefinition levelDataDefinition = getLevelDataReader().getLevelData(level);
            if(levelDataDefinition.hasLayer("pointSeeds4") ) {
                printLevels.add(level);
                String drops = getDropDirestString(levelDataDefinition);
                String cameraTargets = getCameraTargetDirections(levelDataDefinition).toString();
                System.out.println(level+" "+levelDataDefinition.getPassCondition().getPassConditionType().type+" > "+drops+" > "+cameraTargets);
            }
        }
        System.out.println("printHasMoreSeedsLayerLevels:" + printLevels);
        System.out.println("printHasMoreSeedsLayerLevels - size=" + printLevels.size() + "=============================================");
    }

    /**
     * Selects levels with a jamDrops layer and prints the usual detail line with drops and camera
     * directions.
     */
    public static void printJamDropsLevels(){
        List<Integer> printLevels = new ArrayList<Integer>();
        System.out.println("=============================================");
        for(int level=1;level<=6480;level++) {
            LevelDataDefinition levelDataDefinition = getLevelDataReader().getLevelData(level);
            if(levelDataDefinition.hasLayer("jamDrops") ) {
                printLevels.add(level);
                String drops = getDropDirestString(levelDataDefinition);
                String cameraTargets = getCameraTargetDirections(levelDataDefinition).toString();
                System.out.println(level+" "+levelDataDefinition.getPassCondition().getPassConditionType().type+" > "+drops+" > "+cameraTargets);
            }
        }
        System.out.println("printJamDropsLevels:" + printLevels);
        System.out.println("printJamDropsLevels - size=" + printLevels.size() + "=============================================");
    }

    /**
     * Selects levels whose parsed magic spawn data is non-empty and that also have a pointSeeds1
     * layer. The detail line prints the raw value from the original info, not the parsed list.
     */
    public static void printMagicSpwanDataLevels(){
        List<Integer> printLevels = new ArrayList<Integer>();
        System.out.println("=============================================");
        for(int level=1;level<=6480;level++) {
            LevelDataDefinition levelDataDefinition = getLevelDataReader().getLevelData(level);
            if(levelDataDefinition.getMagicSpawnData()!=null && levelDataDefinition.getMagicSpawnData().size()>0
                && levelDataDefinition.hasLayer("pointSeeds1")) {
                printLevels.add(level);
                System.out.println(level + " " + levelDataDefinition.getOriginalInfo().getMagicSpwanData());
            }
        }
        System.out.println("printMagicSpwanDataLevels()：" + printLevels);
        System.out.println("printMagicSpwanDataLevels() - size=" + printLevels.size() + "=============================================");
    }

    /**
     * Selects levels where any cell's element is one of the four layerBarrier codes. The scan
     * continues over the remaining cells after a match, but one matching cell is enough.
     */
    public static void printAllLayerBarrierLevels() {
        List<Integer> printLevels = new ArrayList<Integer>();
        System.out.println("=============================================");
        for (int level = 1; level <= 6480; level++) {
            LevelDataDefinition levelDataDefinition = getLevelDataReader().getLevelData(level);
            boolean hasElement = false;
            for (int y = 0; y < levelDataDefinition.getSizeY(); y++) {
                for (int x = 0; x < levelDataDefinition.getSizeX(); x++) {
                    String elementCode = levelDataDefinition.getLayerValue(x, y, "elements");
                    if (elementCode != null) {
                        if (ElementType.layerBarrier.code.equals(elementCode)
                                || ElementType.layerBarrier2.code.equals(elementCode)
                                || ElementType.layerBarrier3.code.equals(elementCode)
                                || ElementType.layerBarrier4.code.equals(elementCode)) {
                            hasElement = true;
                        }
                    }
                }
            }
            if (hasElement) {
                printLevels.add(level);
            }
        }
        System.out.println("printAllBombBarrierLevels()：" + printLevels);
        System.out.println("printAllBombBarrierLevels() - size=" + printLevels.size() + "=============================================");
    }

    /**
     * Selects levels where any cell's element is one of the four bombBarrier codes, using the same
     * whole-board scan as printAllLayerBarrierLevels.
     */
    public static void printAllBombBarrierLevels(){
        List<Integer> printLevels = new ArrayList<Integer>();
        System.out.println("=============================================");
        for(int level=1;level<=6480;level++) {
            LevelDataDefinition levelDataDefinition = getLevelDataReader().getLevelData(level);
            boolean hasElement = false;
            for(int y=0;y<levelDataDefinition.getSizeY();y++){
                for(int x=0;x<levelDataDefinition.getSizeX();x++) {
                    String elementCode = levelDataDefinition.getLayerValue(x,y,"elements");
                    if(elementCode!=null) {
                        if(ElementType.bombBarrier.code.equals(elementCode)
                                ||ElementType.bombBarrier2.code.equals(elementCode)
                                ||ElementType.bombBarrier3.code.equals(elementCode)
                                ||ElementType.bombBarrier4.code.equals(elementCode)
                            ){
                            hasElement = true;
                        }
                    }
                }
            }
            if(hasElement ) {
                printLevels.add(level);
            }
        }
        System.out.println("printAllBombBarrierLevels()：" + printLevels);
        System.out.println("printAllBombBarrierLevels() - size=" + printLevels.size() + "=============================================");
    }

    /**
     * Selects levels where any cell in the elements layer holds the literal code given below.
     * Unlike the other element scans, this one compares against a fixed string rather than an
     * ElementType constant.
     */
    public static void printAll5AddMovesLevels(){
        List<Integer> printLevels = new ArrayList<Integer>();
        System.out.println("=============================================");
        for(int level=1;level<=6480;level++) {
            LevelDataDefinition levelDataDefinition = getLevelDataReader().getLevelData(level);
            boolean hasElement = false;
            for(int y=0;y<levelDataDefinition.getSizeY();y++){
                for(int x=0;x<levelDataDefinition.getSizeX();x++) {
                    String elementCode = levelDataDefinition.getLayerValue(x,y,"elements");
                    if(elementCode!=null) {
                        if("Z57".equals(elementCode)){
                            hasElement = true;
                        }
                    }
                }
            }
            if(hasElement ) {
                printLevels.add(level);
            }
        }
        System.out.println("printAll5AddMovesLevels()：" + printLevels);
        System.out.println("printAll5AddMovesLevels() - size=" + printLevels.size() + "=============================================");
    }

    /**
     * Scans from level 2461 and lists levels that have a coverings layer.
     */
    public static void printCoveringsLevels(){
        List<Integer> printLevels = new ArrayList<Integer>();
        System.out.println("=============================================");
        for(int level=2461;level<=6480;level++) {
            LevelDataDefinition levelDataDefinition = getLevelDataReader().getLevelData(level);
            if(levelDataDefinition.hasLayer("coverings") ) {
                printLevels.add(level);
            }
        }
        System.out.println("printCoveringsLevels:" + printLevels);
        System.out.println("printCoveringsLevels - size=" + printLevels.size() + "=============================================");
    }

    /**
     * Scans takeHome levels from 3721 and lists those where at least one cell has values in two or
     * more of the roads1 to roads20 layers. Example: a cell with roads2 and roads5 set gives
     * srcCount 2 and marks the level.
     */
    public static void printCrossRoadsLevels(){
        List<Integer> printLevels = new ArrayList<Integer>();
        System.out.println("=============================================");
        for(int level=3721;level<=6480;level++) {
            LevelDataDefinition levelDataDefinition = getLevelDataReader().getLevelData(level);
            boolean hasCross = false;
            if(levelDataDefinition.getPassCondition().getPassConditionType() ==PassConditionType.takeHome) {
                for(int y=0;y<levelDataDefinition.getSizeY();y++){
                    for(int x=0;x<levelDataDefinition.getSizeX();x++) {
                        String roads1 = levelDataDefinition.getLayerValue(x,y,"roads1");
                        String roads2 = levelDataDefinition.getLayerValue(x,y,"roads2");
                        String roads3 = levelDataDefinition.getLayerValue(x,y,"roads3");
                        String roads4 = levelDataDefinition.getLayerValue(x,y,"roads4");
                        String roads5 = levelDataDefinition.getLayerValue(x,y,"roads5");
                        String roads6 = levelDataDefinition.getLayerValue(x,y,"roads6");
                        String roads7 = levelDataDefinition.getLayerValue(x,y,"roads7");
                        String roads8 = levelDataDefinition.getLayerValue(x,y,"roads8");
                        String roads9 = levelDataDefinition.getLayerValue(x,y,"roads9");
                        String roads10 = levelDataDefinition.getLayerValue(x,y,"roads10");
                        String roads11 = levelDataDefinition.getLayerValue(x,y,"roads11");
                        String roads12 = levelDataDefinition.getLayerValue(x,y,"roads12");
                        String roads13 = levelDataDefinition.getLayerValue(x,y,"roads13");
                        String roads14 = levelDataDefinition.getLayerValue(x,y,"roads14");
                        String roads15 = levelDataDefinition.getLayerValue(x,y,"roads15");
                        String roads16 = levelDataDefinition.getLayerValue(x,y,"roads16");
                        String roads17 = levelDataDefinition.getLayerValue(x,y,"roads17");
                        String roads18 = levelDataDefinition.getLayerValue(x,y,"roads18");
                        String roads19 = levelDataDefinition.getLayerValue(x,y,"roads19");
                        String roads20 = levelDataDefinition.getLayerValue(x,y,"roads20");
                        // The count is reset for each cell, so two roads on different cells never
                        // add up to a crossing.
                        int srcCount=0;
                        if(roads1!=null) srcCount++;
                        if(roads2!=null) srcCount++;
                        if(roads3!=null) srcCount++;
                        if(roads4!=null) srcCount++;
                        if(roads5!=null) srcCount++;
                        if(roads6!=null) srcCount++;
                        if(roads7!=null) srcCount++;
                        if(roads8!=null) srcCount++;
                        if(roads9!=null) srcCount++;
                        if(roads10!=null) srcCount++;
                        if(roads11!=null) srcCount++;
                        if(roads12!=null) srcCount++;
                        if(roads13!=null) srcCount++;
                        if(roads14!=null) srcCount++;
                        if(roads15!=null) srcCount++;
                        if(roads16!=null) srcCount++;
                        if(roads17!=null) srcCount++;
                        if(roads18!=null) srcCount++;
                        if(roads19!=null) srcCount++;
                        if(roads20!=null) srcCount++;
                        // hasCross only ever turns on, so one crossing cell is enough for the
                        // whole level.
                        if(srcCount>1) {
                            hasCross=true;
                        }
                    }
                }
            }
            if(hasCross ) {
                printLevels.add(level);
            }
        }
        System.out.println("printCrossRoadsLevels() - " + printLevels);
        System.out.println("printCrossRoadsLevels() - size=" + printLevels.size() + "=============================================");
    }

    /**
     * Lists takeHome levels where a clearBomb element sits on a cell that has a value in any of
     * the roads1 to roads7 layers. The flag reuses the name hasCross from the crossing check.
     */
    public static void printClearBombOnRoadLevels(){
        List<Integer> printLevels = new ArrayList<Integer>();
        System.out.println("=============================================");
        for(int level=1;level<=6480;level++) {
            LevelDataDefinition levelDataDefinition = getLevelDataReader().getLevelData(level);
            boolean hasCross = false;
            if(levelDataDefinition.getPassCondition().getPassConditionType() ==PassConditionType.takeHome) {
                for(int y=0;y<levelDataDefinition.getSizeY();y++){
                    for(int x=0;x<levelDataDefinition.getSizeX();x++) {
                        String elementCode = levelDataDefinition.getLayerValue(x,y,"elements");
                        String roads1 = levelDataDefinition.getLayerValue(x,y,"roads1");
                        String roads2 = levelDataDefinition.getLayerValue(x,y,"roads2");
                        String roads3 = levelDataDefinition.getLayerValue(x,y,"roads3");
                        String roads4 = levelDataDefinition.getLayerValue(x,y,"roads4");
                        String roads5 = levelDataDefinition.getLayerValue(x,y,"roads5");
                        String roads6 = levelDataDefinition.getLayerValue(x,y,"roads6");
                        String roads7 = levelDataDefinition.getLayerValue(x,y,"roads7");
                        // Road layers are read for every cell, but they matter only when the
                        // cell's element is clearBomb.
                        if(elementCode!=null && ElementType.clearBomb.code.equals(elementCode)) {
                            if((roads1!=null
                                    || roads2!=null
                                    || roads3!=null
                                    || roads4!=null
                                    || roads5!=null
                                    || roads6!=null
                                    || roads7!=null)){
                                hasCross=true;
                            }
                        }
                    }
                }
            }
            if(hasCross ) {
                printLevels.add(level);
            }
        }
        System.out.println("printClearBombOnRoadLevels() - " + printLevels);
        System.out.println("printClearBombOnRoadLevels() - size=" + printLevels.size() + "=============================================");
    }


    /**
     * Prints each level's move limit and its first three star scores. getStarScores must return at
     * least three entries, or indexing throws ArrayIndexOutOfBoundsException.
     */
    public static void printAllMovesAndScores(){
        for(int level=1;level<=6480;level++) {
            LevelDataDefinition levelDataDefinition = getLevelDataReader().getLevelData(level);

            System.out.println("关卡:"+level+",步数:"+levelDataDefinition.getPassCondition().getMoveLimit()+",("+levelDataDefinition.getStarScores()[0]+","+levelDataDefinition.getStarScores()[1]+","+levelDataDefinition.getStarScores()[2]+")");
        }
    }

    /**
     * Prints each level's element chance using the string form of whatever getElementChance
     * returns.
     */
    public static void printAllElementChance() {
        for(int level=1;level<=6480;level++) {
            LevelDataDefinition levelDataDefinition = getLevelDataReader().getLevelData(level);

            System.out.println("关卡:"+level+",概率:"+(levelDataDefinition.getElementChance()));
        }
    }
}
