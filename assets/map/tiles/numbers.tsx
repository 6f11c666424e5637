<?xml version="1.0" encoding="UTF-8"?>
<tileset version="1.4" tiledversion="1.4.3" name="numbers" tilewidth="16" tileheight="16" tilecount="16" columns="8">
 <image source="numbers.png" width="128" height="32"/>
 <tile id="0"><properties><property name="type" value="0001"/></properties></tile>
 <tile id="1"><properties><property name="type" value="0002"/></properties></tile>
 <tile id="2"><properties><property name="type" value="0003"/></properties></tile>
 <tile id="3"><properties><property name="type" value="0004"/></properties></tile>
 <tile id="4"><properties><property name="type" value="0005"/></properties></tile>
 <tile id="5"><properties><property name="type" value="0006"/></properties></tile>
 <tile id="6"><properties><property name="type" value="0007"/></properties></tile>
 <tile id="7"><properties><property name="type" value="0008"/></properties></tile>
 <tile id="8"><properties><property name="type" value="0009"/></properties></tile>
 <tile id="9"><properties><property name="type" value="0010"/></properties></tile>
 <tile id="10"><properties><property name="type" value="0011"/></properties></tile>
 <tile id="11"><properties><property name="type" value="0012"/></properties></tile>
 <tile id="12"><properties><property name="type" value="0013"/></properties></tile>
 <tile id="13"><properties><property name="type" value="0014"/></properties></tile>
 <tile id="14"><properties><property name="type" value="0015"/></properties></tile>
 <tile id="15"><properties><property name="type" value="0016"/></properties></tile>
</tileset>
