<?xml version="1.0" encoding="UTF-8"?>
<tileset version="1.4" tiledversion="1.4.3" name="drops" tilewidth="16" tileheight="16" tilecount="16" columns="8">
 <image source="drops.png" width="128" height="32"/>
 <tile id="0"><properties><property name="type" value="UP"/></properties></tile>
 <tile id="1"><properties><property name="type" value="DOWN"/></properties></tile>
 <tile id="2"><properties><property name="type" value="LEFT"/></properties></tile>
 <tile id="3"><properties><property name="type" value="RIGHT"/></properties></tile>
 <tile id="4"><properties><property name="type" value="THROUGH"/></properties></tile>
 <tile id="5"><properties><property name="type" value="B_UP"/></properties></tile>
 <tile id="6"><properties><property name="type" value="B_DOWN"/></properties></tile>
 <tile id="7"><properties><property name="type" value="B_LEFT"/></properties></tile>
 <tile id="8"><properties><property name="type" value="B_RIGHT"/></properties></tile>
 <tile id="9"><properties><property name="type" value="B_THROUGH"/></properties></tile>
 <tile id="10"><properties><property name="type" value="START"/></properties></tile>
 <tile id="11"><properties><property name="type" value="END"/></properties></tile>
</tileset>
