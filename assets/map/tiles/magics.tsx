<?xml version="1.0" encoding="UTF-8"?>
<tileset version="1.4" tiledversion="1.4.3" name="magics" tilewidth="16" tileheight="16" tilecount="24" columns="8">
 <image source="magics.png" width="128" height="48"/>
 <tile id="0"><properties><property name="type" value="a1"/></properties></tile>
 <tile id="1"><properties><property name="type" value="a2"/></properties></tile>
 <tile id="2"><properties><property name="type" value="a3"/></properties></tile>
 <tile id="3"><properties><property name="type" value="a4"/></properties></tile>
 <tile id="4"><properties><property name="type" value="a5"/></properties></tile>
 <tile id="5"><properties><property name="type" value="a6"/></properties></tile>
 <tile id="6"><properties><property name="type" value="a/b"/></properties></tile>
 <tile id="7"><properties><property name="type" value="help2"/></properties></tile>
 <tile id="8"><properties><property name="type" value="same"/></properties></tile>
 <tile id="9"><properties><property name="type" value="onceGrid"/></properties></tile>
 <tile id="10"><properties><property name="type" value="bigGrid"/></properties></tile>
 <tile id="11"><properties><property name="type" value="bigCross"/></properties></tile>
 <tile id="12"><properties><property name="type" value="smallCross"/></properties></tile>
 <tile id="13"><properties><property name="type" value="clear"/></properties></tile>
 <tile id="14"><properties><property name="type" value="clearBomb"/></properties></tile>
 <tile id="15"><properties><property name="type" value="bigBomb"/></properties></tile>
 <tile id="16"><properties><property name="type" value="smallXCross"/></properties></tile>
</tileset>
