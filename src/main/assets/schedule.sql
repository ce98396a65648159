-- The schedule database the app ships (version 146). GOSQLiteProvider runs this script once into
-- schedule_146.sqlite; each statement ends with a semicolon at the end of a line.

-- Texts by id and language; text_zero and text_one are the quantity forms for 0 and 1.
CREATE TABLE Texts (
    _id INTEGER NOT NULL,
    lang TEXT NOT NULL,
    text TEXT,
    text_zero TEXT,
    text_one TEXT,
    PRIMARY KEY (_id, lang)
);

CREATE TABLE AppConfig (
    key TEXT PRIMARY KEY,
    value TEXT
);

-- Date patterns (SimpleDateFormat)
INSERT INTO Texts (_id, lang, text) VALUES
    (10001, 'fr', 'EEEE d MMM yyyy'), (10001, 'en', 'EEEE, MMM d, yyyy'),
    (10002, 'fr', 'EEE d MMMM'), (10002, 'en', 'EEE, MMMM d'),
    (10003, 'fr', 'EEE d'), (10003, 'en', 'EEE d'),
    (10004, 'fr', 'HH:mm'), (10004, 'en', 'h:mm a'),
    (10005, 'fr', 'dd/MM/yyyy HH:mm'), (10005, 'en', 'MM/dd/yyyy h:mm a'),
    (10006, 'fr', 'EEE d MMMM HH:mm'), (10006, 'en', 'EEE, MMMM d h:mm a'),
    (10010, 'fr', 'd MMMM yyyy'), (10010, 'en', 'MMMM d, yyyy'),
    (10011, 'fr', 'd MMM'), (10011, 'en', 'MMM d'),
    (10012, 'fr', 'HH''h'''), (10012, 'en', 'h a'),
    (10014, 'fr', 'EEE d MMM'), (10014, 'en', 'EEE, MMM d'),
    (10015, 'fr', 'd MMMM'), (10015, 'en', 'MMMM d'),
    (10016, 'fr', 'EEEE'), (10016, 'en', 'EEEE');

-- Quantities
INSERT INTO Texts (_id, lang, text, text_zero, text_one) VALUES
    (20004, 'fr', 'dans %d jours', NULL, 'dans %d jour'), (20004, 'en', 'in %d days', NULL, 'in %d day'),
    (20005, 'fr', 'dans %d heures', NULL, 'dans %d heure'), (20005, 'en', 'in %d hours', NULL, 'in %d hour'),
    (20006, 'fr', 'dans %d minutes', NULL, 'dans %d minute'), (20006, 'en', 'in %d minutes', NULL, 'in %d minute'),
    (20012, 'fr', 'il y a %d secondes', NULL, 'il y a %d seconde'), (20012, 'en', '%d seconds ago', NULL, '%d second ago'),
    (20013, 'fr', 'il y a %d minutes', NULL, 'il y a %d minute'), (20013, 'en', '%d minutes ago', NULL, '%d minute ago'),
    (20014, 'fr', 'il y a %d heures', NULL, 'il y a %d heure'), (20014, 'en', '%d hours ago', NULL, '%d hour ago');

INSERT INTO Texts (_id, lang, text) VALUES
    (50209, 'fr', 'En ce moment'), (50209, 'en', 'Now');

INSERT INTO AppConfig (key, value) VALUES
    ('festival_start_date', '2019-06-28'),
    ('festival_end_date', '2019-06-30');

INSERT INTO Texts (_id, lang, text) VALUES
    (106521, 'fr', 'à l''instant'), (106521, 'en', 'just now'),
    (106522, 'fr', 'il y a %d min'), (106522, 'en', '%d min ago'),
    (310021, 'fr', '(nuit du %s au %s)'), (310021, 'en', '(%s night to %s)'),
    (501500, 'fr', '2'), (501500, 'en', '2');

-- Content. Dates are local times 'yyyy-MM-dd HH:mm:ss'; a show's day is the festival day it
-- belongs to (a show after midnight belongs to the day before). tags hold Tag ids separated by
-- commas; Link1 to Link6 hold URLs. Object types are GOUtils.BaseType values (0 event, 2 artist,
-- 4 venue).
CREATE TABLE Tag (
    _id INTEGER PRIMARY KEY,
    type INTEGER NOT NULL,
    title TEXT,
    color TEXT,
    sort_order INTEGER
);

CREATE TABLE Artists (
    _id INTEGER PRIMARY KEY,
    title TEXT NOT NULL,
    subtitle TEXT,
    description TEXT,
    country TEXT,
    styles TEXT,
    photo_suffix TEXT,
    photo_credit TEXT,
    sort_order INTEGER,
    tags TEXT,
    Link1 TEXT, Link2 TEXT, Link3 TEXT, Link4 TEXT, Link5 TEXT, Link6 TEXT
);

CREATE TABLE Venues (
    _id INTEGER PRIMARY KEY,
    title TEXT NOT NULL,
    subtitle TEXT,
    description TEXT,
    photo_suffix TEXT,
    photo_credit TEXT,
    sort_order INTEGER,
    tags TEXT,
    discoverable INTEGER NOT NULL DEFAULT 0,
    latitude REAL,
    longitude REAL,
    Link1 TEXT, Link2 TEXT, Link3 TEXT, Link4 TEXT, Link5 TEXT, Link6 TEXT
);

CREATE TABLE Events (
    _id INTEGER PRIMARY KEY,
    title TEXT NOT NULL,
    subtitle TEXT,
    description TEXT,
    photo_suffix TEXT,
    photo_credit TEXT,
    sort_order INTEGER,
    tags TEXT,
    Link1 TEXT, Link2 TEXT, Link3 TEXT, Link4 TEXT, Link5 TEXT, Link6 TEXT
);

-- One show is one slot of an artist or an event on a venue.
CREATE TABLE Shows (
    _id INTEGER PRIMARY KEY,
    object_type INTEGER NOT NULL,
    object_id INTEGER NOT NULL,
    venue_id INTEGER,
    day TEXT,
    start_date TEXT,
    end_date TEXT
);

-- Artists taking part in an event.
CREATE TABLE Performances (
    _id INTEGER PRIMARY KEY,
    event_id INTEGER NOT NULL,
    artist_id INTEGER NOT NULL,
    sort_order INTEGER
);

-- The festival days, 'yyyy-MM-dd'.
CREATE TABLE Dates (
    _id INTEGER PRIMARY KEY,
    date TEXT NOT NULL
);

-- The home feature shown between two dates ('yyyy-MM-dd HH:mm:ss', NULL for open ends).
CREATE TABLE MobileHomeScreen (
    _id INTEGER PRIMARY KEY,
    feature TEXT NOT NULL,
    start_date TEXT,
    end_date TEXT
);

INSERT INTO Tag (_id, type, title, color, sort_order) VALUES
    (1, 2, 'Rock', '#E53935', 1),
    (2, 2, 'Electro', '#1E88E5', 2),
    (3, 2, 'Hip-hop', '#43A047', 3),
    (4, 4, 'Scène', '#FB8C00', 1),
    (5, 4, 'Bar', '#6D4C41', 2),
    (6, 0, 'Atelier', '#8E24AA', 1);

INSERT INTO Artists (_id, title, subtitle, description, country, styles, photo_suffix, photo_credit, sort_order, tags, Link1, Link2) VALUES
    (1, 'The Lumberjacks', 'Rock', 'Quatre bûcherons et leurs guitares.', 'Canada', 'Rock, Garage', 'the_lumberjacks', '© Jane Doe', 1, '1', 'https://example.org/lumberjacks', 'https://example.org/lumberjacks/video'),
    (2, 'Nova Pulse', 'Electro', 'Une heure de house et de techno.', 'France', 'Electro, House', 'nova_pulse', NULL, 2, '2', 'https://example.org/novapulse', NULL),
    (3, 'MC Garonne', 'Hip-hop', 'Le rap des bords de Garonne.', 'France', 'Hip-hop', 'mc_garonne', NULL, NULL, '3', NULL, NULL),
    (4, 'Aurora Lights', 'Pop', 'Pop lumineuse venue du nord.', 'Norvège', 'Pop, Electro', 'aurora_lights', '© John Roe', 3, '2,1', NULL, NULL),
    (5, 'Blue Canyon', 'Folk', NULL, 'États-Unis', 'Folk', NULL, NULL, NULL, NULL, NULL, NULL),
    (6, 'Zebra Crossing', 'Rock', 'Du rock qui traverse.', 'Royaume-Uni', 'Rock', 'zebra_crossing', NULL, NULL, '1', NULL, NULL);

INSERT INTO Venues (_id, title, subtitle, description, photo_suffix, photo_credit, sort_order, tags, discoverable, latitude, longitude, Link1) VALUES
    (1, 'Grande Scène', 'Scène principale', 'La plus grande scène du festival.', 'grande_scene', NULL, 1, '4', 1, 44.4987, 0.1621, NULL),
    (2, 'Scène Garonne', 'Au bord de l''eau', 'La scène au bord de la Garonne.', 'scene_garonne', NULL, NULL, '4', 1, 44.4991, 0.1633, 'https://example.org/garonne'),
    (3, 'The Bar', 'Boissons', NULL, NULL, NULL, NULL, '5', 0, 44.4979, 0.1640, NULL),
    (4, 'Camping', NULL, 'Le camping des festivaliers.', NULL, NULL, 2, NULL, 0, 44.4960, 0.1600, NULL);

INSERT INTO Events (_id, title, subtitle, description, photo_suffix, photo_credit, sort_order, tags, Link1) VALUES
    (1, 'Atelier DJ', 'Initiation', 'Apprendre à mixer avec Nova Pulse.', 'atelier_dj', NULL, 1, '6', 'https://example.org/atelier'),
    (2, 'Silent Disco', 'Casques fournis', NULL, NULL, NULL, NULL, '6', NULL);

INSERT INTO Shows (_id, object_type, object_id, venue_id, day, start_date, end_date) VALUES
    (1, 2, 1, 1, '2019-06-28', '2019-06-28 21:00:00', '2019-06-28 22:30:00'),
    (2, 2, 3, 2, '2019-06-28', '2019-06-28 19:00:00', '2019-06-28 20:00:00'),
    (3, 2, 2, 1, '2019-06-29', '2019-06-29 23:00:00', '2019-06-30 00:30:00'),
    (4, 2, 4, 2, '2019-06-29', '2019-06-30 01:00:00', '2019-06-30 02:00:00'),
    (5, 2, 5, 2, '2019-06-30', '2019-06-30 18:00:00', '2019-06-30 19:00:00'),
    (6, 2, 6, 1, '2019-06-30', '2019-06-30 22:00:00', '2019-06-30 23:30:00'),
    (7, 0, 1, 3, '2019-06-29', '2019-06-29 15:00:00', '2019-06-29 16:30:00'),
    (8, 0, 2, 4, '2019-06-30', '2019-06-30 23:45:00', '2019-07-01 01:00:00');

INSERT INTO Performances (_id, event_id, artist_id, sort_order) VALUES
    (1, 1, 2, 1);

INSERT INTO Dates (_id, date) VALUES
    (1, '2019-06-28'), (2, '2019-06-29'), (3, '2019-06-30');

INSERT INTO MobileHomeScreen (_id, feature, start_date, end_date) VALUES
    (1, 'discover', NULL, '2019-06-28 00:00:00'),
    (2, 'whatson', '2019-06-28 00:00:00', '2019-07-01 06:00:00'),
    (3, 'discover', '2019-07-01 06:00:00', NULL);

INSERT INTO AppConfig (key, value) VALUES
    ('discover_use_wide_images', '0'),
    ('discover_header_visible', '1'),
    ('discover_sort_mode', 'headliners_then_alphabetical'),
    ('venue_discover_sort_mode', 'alphabetical'),
    ('lne_ads_discover', '0');
-- issue9: onboarding
INSERT INTO Texts (_id, lang, text) VALUES
    (502104, 'fr', 'true'), (502104, 'en', 'true'),
    (502337, 'fr', 'Écoutez le festival sur Deezer'), (502337, 'en', 'Listen to the festival on Deezer'),
    (502338, 'fr', 'Connectez votre compte Deezer pour écouter les titres des artistes en entier.'),
    (502338, 'en', 'Connect your Deezer account to play the artists'' tracks in full.'),
    (502339, 'fr', 'Se connecter à Deezer'), (502339, 'en', 'Log in to Deezer'),
    (502340, 'fr', 'Plus tard'), (502340, 'en', 'Later'),
    (104700, 'fr', 'Retrouvez vos amis'), (104700, 'en', 'Find your friends'),
    (104701, 'fr', 'Connectez-vous avec Facebook pour des recommandations selon vos goûts.'),
    (104701, 'en', 'Log in with Facebook for recommendations that match your tastes.'),
    (104702, 'fr', 'Se connecter avec Facebook'), (104702, 'en', 'Log in with Facebook'),
    (104703, 'fr', 'Passer'), (104703, 'en', 'Skip');

-- issue10: recommender
INSERT INTO Texts (_id, lang, text) VALUES
    (104400, 'fr', 'Découvrez les artistes du festival faits pour vous'), (104400, 'en', 'Discover the festival artists made for you'),
    (104401, 'fr', 'À partir de mes favoris'), (104401, 'en', 'From my favorites'),
    (104402, 'fr', 'À partir de mes j''aime Facebook'), (104402, 'en', 'From my Facebook likes'),
    (104403, 'fr', 'Lancer l''analyse'), (104403, 'en', 'Start the analysis'),
    (104500, 'fr', 'Analyse de vos goûts'), (104500, 'en', 'Analysing your taste'),
    (104600, 'fr', 'Vos recommandations'), (104600, 'en', 'Your recommendations'),
    (104601, 'fr', 'Parce que vous aimez '), (104601, 'en', 'Because you like '),
    (104602, 'fr', 'Les recommandations n''ont pas pu être calculées. Réessayez plus tard.'), (104602, 'en', 'The recommendations could not be computed. Try again later.'),
    (104603, 'fr', 'Recommencer'), (104603, 'en', 'Start again'),
    (50701, 'fr', 'Une erreur est survenue'), (50701, 'en', 'Something went wrong'),
    (50704, 'fr', 'Aucune recommandation pour le moment'), (50704, 'en', 'No recommendations yet');

INSERT INTO Texts (_id, lang, text, text_zero, text_one) VALUES
    (20021, 'fr', '%d correspondances parfaites', 'Aucune correspondance parfaite', '%d correspondance parfaite'), (20021, 'en', '%d perfect matches', 'No perfect match', '%d perfect match'),
    (20022, 'fr', '%d autres recommandations', 'Aucune autre recommandation', '%d autre recommandation'), (20022, 'en', '%d other recommendations', 'No other recommendation', '%d other recommendation');
-- issue6: detail screens
-- Streaming and cover pages of an artist or event, shown as the detail screens' listen and cover links.
ALTER TABLE Artists ADD COLUMN listen_url TEXT;
ALTER TABLE Artists ADD COLUMN cover_url TEXT;
ALTER TABLE Events ADD COLUMN listen_url TEXT;

INSERT INTO Performances (_id, event_id, artist_id, sort_order) VALUES
    (2, 2, 1, 1);

INSERT INTO Texts (_id, lang, text) VALUES
    (114, 'fr', 'Partager'), (114, 'en', 'Share'),
    (51521, 'fr', 'Écouter'), (51521, 'en', 'Listen'),
    (51522, 'fr', 'Liens'), (51522, 'en', 'Links'),
    (51532, 'fr', 'Concerts'), (51532, 'en', 'Shows'),
    (51536, 'fr', 'Intervenants'), (51536, 'en', 'Speakers'),
    (51539, 'fr', 'Événements'), (51539, 'en', 'Events'),
    (51540, 'fr', 'Localiser'), (51540, 'en', 'Locate'),
    (51546, 'fr', 'Amis fans'), (51546, 'en', 'Friends who like it'),
    (502342, 'fr', 'Reprises'), (502342, 'en', 'Covers');

-- issue7: home navigation
-- Menu bar descriptions, menu feature titles (100010 + the feature's place in LeftMenuFragment),
-- the title of venues/R:100001 and the link of url/100002, What's On and favorites texts.
INSERT OR IGNORE INTO Texts (_id, lang, text) VALUES
    (100100, 'fr', 'Menu'), (100100, 'en', 'Menu'),
    (100101, 'fr', 'Retour'), (100101, 'en', 'Back'),
    (100102, 'fr', 'En ce moment'), (100102, 'en', 'What''s on'),
    (100103, 'fr', 'Favoris'), (100103, 'en', 'Favorites'),
    (100104, 'fr', 'Lecteur audio'), (100104, 'en', 'Audio player');

INSERT INTO Texts (_id, lang, text) VALUES
    (100001, 'fr', 'Lieux et bars'), (100001, 'en', 'Venues and bars'),
    (100002, 'fr', 'https://example.org/infos-pratiques'), (100002, 'en', 'https://example.org/practical-info'),
    (100010, 'fr', 'Découvrir'), (100010, 'en', 'Discover'),
    (100011, 'fr', 'Programme'), (100011, 'en', 'Schedule'),
    (100012, 'fr', 'Artistes'), (100012, 'en', 'Artists'),
    (100013, 'fr', 'Plan'), (100013, 'en', 'Map'),
    (100014, 'fr', 'Lieux'), (100014, 'en', 'Venues'),
    (100015, 'fr', 'Playlist'), (100015, 'en', 'Playlist'),
    (100016, 'fr', 'Infos'), (100016, 'en', 'Info'),
    (100017, 'fr', 'Infos pratiques'), (100017, 'en', 'Practical info'),
    (100018, 'fr', 'Médias'), (100018, 'en', 'Media'),
    (100019, 'fr', 'Réseaux sociaux'), (100019, 'en', 'Social networks'),
    (100020, 'fr', 'Billetterie'), (100020, 'en', 'Tickets'),
    (100021, 'fr', 'En ce moment'), (100021, 'en', 'What''s on'),
    (100030, 'fr', 'En cours et dans les %d prochaines minutes · mis à jour à %s'), (100030, 'en', 'Playing now and in the next %d minutes · updated at %s'),
    (100031, 'fr', 'Aucun concert en ce moment'), (100031, 'en', 'Nothing on right now'),
    (100040, 'fr', 'Artistes'), (100040, 'en', 'Artists'),
    (100041, 'fr', 'Mon programme'), (100041, 'en', 'My schedule'),
    (100042, 'fr', 'Ajoutez des favoris avec l''étoile'), (100042, 'en', 'Add favorites with the star'),
    (100043, 'fr', 'Vos favoris sont ici, avec leurs concerts.'), (100043, 'en', 'Your favorites are here, with their shows.');

INSERT INTO AppConfig (key, value) VALUES
    ('whatson_time_range', '60'),
    ('left_menu_open', '0');
-- issue8: home services
INSERT INTO Texts (_id, lang, text) VALUES
    (110112, 'fr', '3600'), (110112, 'en', '3600'),
    (110113, 'fr', '20'), (110113, 'en', '20'),
    (110114, 'fr', 'Batterie faible'), (110114, 'en', 'Low battery'),
    (110115, 'fr', 'Rechargez votre téléphone au stand de recharge du festival.'), (110115, 'en', 'Charge your phone at the festival charging stand.'),
    (110116, 'fr', 'Plus tard'), (110116, 'en', 'Later'),
    (110117, 'fr', 'Où recharger ?'), (110117, 'en', 'Where to charge?'),
    (502101, 'fr', 'false'), (502101, 'en', 'false'),
    (502300, 'fr', 'Aucun titre en cours'), (502300, 'en', 'Nothing playing'),
    (502307, 'fr', 'Connectez-vous à Deezer pour écouter les titres en entier.'), (502307, 'en', 'Log in to Deezer to listen to full tracks.'),
    (502309, 'fr', 'Application Deezer'), (502309, 'en', 'Deezer app'),
    (502310, 'fr', 'Installez l''application Deezer pour écouter la playlist.'), (502310, 'en', 'Install the Deezer app to listen to the playlist.'),
    (502311, 'fr', 'Annuler'), (502311, 'en', 'Cancel'),
    (502312, 'fr', 'Installer'), (502312, 'en', 'Install'),
    (502315, 'fr', 'https://play.google.com/store/apps/details?id=deezer.android.app'), (502315, 'en', 'https://play.google.com/store/apps/details?id=deezer.android.app'),
    (503001, 'fr', 'Écoutez les artistes du festival en haute qualité.'), (503001, 'en', 'Listen to the festival artists in high quality.'),
    (503002, 'fr', 'Écouter'), (503002, 'en', 'Listen'),
    (503003, 'fr', 'https://www.qobuz.com'), (503003, 'en', 'https://www.qobuz.com'),
    (600108, 'fr', 'true'), (600108, 'en', 'true'),
    (600109, 'fr', 'true'), (600109, 'en', 'true');

INSERT INTO AppConfig (key, value) VALUES
    ('batterycharging_enabled', '1'),
    ('batterycharging_link', 'https://example.org/charging'),
    ('feature_fav_reminder_default_delay', '15'),
    ('festivaljourney_enabled', '1'),
    ('beacons_enabled', '1'),
    ('playlist_url', 'https://api.deezer.com/playlist/908622995/tracks');
-- issue5: texts of the one-fragment activity, filter picker, QR code screen and account view
-- (OR IGNORE: the shared ids 100, 110 and 112 may come from another area too).
INSERT OR IGNORE INTO Texts (_id, lang, text) VALUES
    (100, 'fr', 'OK'), (100, 'en', 'OK'),
    (110, 'fr', 'Chargement…'), (110, 'en', 'Loading…'),
    (112, 'fr', 'Erreur'), (112, 'en', 'Error'),
    (100101, 'fr', 'Fermer'), (100101, 'en', 'Close'),
    (51300, 'fr', 'Tous'), (51300, 'en', 'All'),
    (103700, 'fr', 'Scanner un QR code'), (103700, 'en', 'Scan a QR code'),
    (103701, 'fr', '<h2>QR codes</h2><p>Scannez les QR codes du site pour découvrir leurs contenus.</p>'),
    (103701, 'en', '<h2>QR codes</h2><p>Scan the QR codes around the site to discover what they hold.</p>'),
    (103702, 'fr', 'Ce QR code n''est pas reconnu.'), (103702, 'en', 'This QR code is not recognised.'),
    (106105, 'fr', 'Aucune caméra arrière n''est disponible.'), (106105, 'en', 'No back camera is available.'),
    (800002, 'fr', 'Bienvenue'), (800002, 'en', 'Welcome'),
    (800003, 'fr', 'Retrouvez vos billets dans l''application.'), (800003, 'en', 'Find your tickets in the app.'),
    (800004, 'fr', 'Se connecter'), (800004, 'en', 'Log in'),
    (800016, 'fr', 'Compte billetterie'), (800016, 'en', 'Ticketing account');
