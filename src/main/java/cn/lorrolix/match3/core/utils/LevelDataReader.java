/*
 * Builds a match-3 level definition from a Tiled TMX file, supplying the map-specific steps that
 * LevelDataReader2 calls. prepare loads the map, reads the board size from the "elements" layer
 * and builds a tile-id-to-type table from five named tile sets. The property, layer and sequence
 * loaders all read the shared map and mappingMap fields, so they need prepare to have run first.
 * read disposes the map once the definition is built, even if building fails.
 */
package cn.lorrolix.match3.core.utils;

import cn.lorrolix.match3.core.entity.LevelDataDefinition;

import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapLayers;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTile;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.TiledMapTileSet;
import com.badlogic.gdx.maps.tiled.TiledMapTileSets;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.math.GridPoint2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 使用TiledMap来设计关卡
 * @see LevelDataReader2
 */
public class LevelDataReader extends LevelDataReader2 {
	
	/**
	 * Set by prepare and cleared by read, so it is only valid between those two calls.
	 */
	protected TiledMap map;
	/**
	 * Tile id to the tile's "type" property string, filled by loadMappings.
	 */
	protected Map<Integer, String> mappingMap;
	/**
	 * The folder of the level files, ending in '/'.
	 */
	protected final String folder;

	/**
	 * Reads the normal levels, from map/.
	 */
	public LevelDataReader() {
		this("map/");
	}

	/**
	 * Reads the levels of another folder, such as the event levels.
	 */
	public LevelDataReader(String folder) {
		this.folder = folder;
	}
	
	/**
	 * Gives null for a missing layer or an empty cell, and throws for a tile whose id has no type,
	 * so an untyped tile placed on a layer stops the read.
	 */
	private String getCellValue(TiledMapTileLayer elementLayer, int x, int y, Map<Integer, String> mappingMap) {
		if(elementLayer!=null){
			TiledMapTileLayer.Cell cell=elementLayer.getCell(x, y);
			if(cell!=null){
				int id=cell.getTile().getId();
				String type=mappingMap.get(id);
				if(type==null){
					throw new IllegalStateException("id =" + id + " not defined!");
				}
				return type;
			}
		}
		return null;
	}
	
	/**
	 * Tiles without a "type" property are skipped; if an id is already present, the later put
	 * replaces its type.
	 */
	private void loadMapping(TiledMapTileSet elementSet, Map<Integer, String> mappingMap){
		if (elementSet != null) {
			// map the id with type of element
			for (TiledMapTile element : elementSet) {
				MapProperties prop = element.getProperties();
				Object value = prop.get("type");
				if (value != null) {
					int id = element.getId();
					mappingMap.put(id, value.toString());
				}
			}
		}
	}
	
	/**
	 * Missing tile sets are ignored, and later sets win on a shared id, so "fences" overrides
	 * "elements".
	 */
	private Map<Integer, String> loadMappings(){
		TiledMapTileSets tileSets = map.getTileSets();
		Map<Integer, String> mappingMap=new HashMap<Integer, String>();
		TiledMapTileSet elementSet = tileSets.getTileSet("elements");
		TiledMapTileSet magicsSet = tileSets.getTileSet("magics");
		TiledMapTileSet numberSet = tileSets.getTileSet("numbers");
		TiledMapTileSet dropSet = tileSets.getTileSet("drops");
		TiledMapTileSet fencesSet = tileSets.getTileSet("fences");
		
		loadMapping(elementSet, mappingMap);
		loadMapping(magicsSet, mappingMap);
		loadMapping(numberSet, mappingMap);
		loadMapping(dropSet, mappingMap);
		loadMapping(fencesSet, mappingMap);
		return mappingMap;
	}

	@Override
	public String getLevelFilePath() {
		return folder+"level_"+num2Str(level)+".tmx";
	}

	public TiledMap getTiledMap() {
		TmxMapLoader.Parameters par = new TmxMapLoader.Parameters();
		TmxMapLoader loader = new TmxMapLoader();
		// filePath is inherited and the loader uses default parameters.
		TiledMap tiledMap = loader.load(filePath, par);
		return tiledMap;
	}

	@Override
	public Map<String, String> initPropertyMap() {
		Map<String, String> map=new HashMap<String, String>();
		//properties
		MapProperties properties = this.map.getProperties();
		Iterator<String> it = properties.getKeys();
		while(it.hasNext()){
			String key=it.next();
			// Every property value is stored as its toString, so numbers and booleans arrive as
			// text.
			map.put(key, properties.get(key).toString());
		}
		return map;
	}

	/**
	 * The "elements" layer must exist and be a tile layer; its size is used as w and h when
	 * scanning every other layer.
	 */
	public void initWH() {
		MapLayers layers=map.getLayers();
		MapLayer l=layers.get("elements");
		TiledMapTileLayer e=(TiledMapTileLayer)l;
		w=e.getWidth();
		h=e.getHeight();
	}

	@Override
	public Map<GridPoint2, String> loadLayerDatas(String layerName) {
		Map<GridPoint2, String> map=new HashMap<GridPoint2, String>();
		TiledMapTileLayer elementLayer=(TiledMapTileLayer)this.map.getLayers().get(layerName);
		if(elementLayer!=null){
			String type;
			for(int r=0;r<h;r++){
				for(int c=0;c<w;c++){
					type=getCellValue(elementLayer, c, r, mappingMap);
					if(type!=null){
						// Keys are (column, row), with row counted from the map's bottom as libgdx
						// stores cells.
						map.put(new GridPoint2(c,r), type);
					}
				}
			}
		}
		
		return map;
	}

	@Override
	public List<String> loadLayerName() {
		List<String> layers = new ArrayList<String>();
		for(MapLayer layer:map.getLayers()){
			layers.add(layer.getName());
		}
		return layers;
	}

	@Override
	public List<String> loadSeqsList() {
		List<String> seqs=new ArrayList<String>();
		TiledMapTileLayer seqsLayer=(TiledMapTileLayer)this.map.getLayers().get("seqs");
		if(seqsLayer==null){
			return seqs;
		}
		
		// Rows go from the top down and columns left to right, so with w=2, h=2 the order is
		// (0,1), (1,1), (0,0), (1,0).
		for(int r=h-1;r>=0;r--){
			for(int c=0;c<w;c++){
				TiledMapTileLayer.Cell cell=seqsLayer.getCell(c, r);
				if(cell==null){
					continue;
				}
				int id=cell.getTile().getId();
				String type=mappingMap.get(id);
				if(type==null){
					throw new RuntimeException("id = "+id+ " not define.");
				}
				
				seqs.add(type);
			}
		}
		
		return seqs;
	}

	@Override
	public LevelDataDefinition read() {
		try {
			return super.read();
		} finally {
			// Only the level data is kept; the map and its textures are freed once it is built.
			if(this.map!=null){
				// Nulling the field stops a second read from disposing the same map again.
				this.map.dispose();
				this.map=null;
			}
		}
	}

	@Override
	public void prepare() {
		// initWH and loadMappings both read this.map, so it must be loaded first.
		this.map=getTiledMap();
		initWH();
		mappingMap=loadMappings();
	}


	
	
}
